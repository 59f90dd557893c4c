/*
 * Static one-line helpers that either build platform objects (a gainmap, a job content trigger,
 * media route and routing session builders) or assign a field on BitmapFactory.Options, passing
 * their arguments straight through. They share no state and need no call order.
 */
package androidx.tracing;

import android.app.job.JobInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;
import android.media.MediaRoute2Info;
import android.media.RouteDiscoveryPreference;
import android.media.RoutingSessionInfo;
import android.net.Uri;

import java.util.List;

// Outlined calls to platform APIs that only exist on newer API levels.
public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static void m() {
    }

    public static void m$1() {
    }

    public static void m$2() {
    }

    public static Gainmap m$1(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }

    public static JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static MediaRoute2Info.Builder m(String str, CharSequence charSequence) {
        // The string is forwarded as the route id and the character sequence as its display name.
        return new MediaRoute2Info.Builder(str, charSequence);
    }

    public static RouteDiscoveryPreference.Builder m(List list, boolean z) {
        // The list holds preferred route features, and the boolean requests active scanning.
        return new RouteDiscoveryPreference.Builder(list, z);
    }

    public static RoutingSessionInfo.Builder m(RoutingSessionInfo routingSessionInfo) {
        // The new builder starts from the values of the given session.
        return new RoutingSessionInfo.Builder(routingSessionInfo);
    }

    public static void m(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        // This input field asks the decoder for a target color space.
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * This has the same parameters as the method above, so only the name tells them apart; it sets
     * the output color-space field instead.
     */
    public static void m$1(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
