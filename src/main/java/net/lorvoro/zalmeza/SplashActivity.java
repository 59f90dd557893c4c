/*
 * Splash screen that waits Constants.SPLASH_INTERVAL and then routes either to HomeActivity or to
 * the intro video. Meanwhile each onResume runs StartupTask, copies startup attributes into
 * Constants, fields and preferences, then runs MenuDetailsTask, and also silences any ringing
 * alarm and cancels notifications whose ids are stored in preferences. The two paths share
 * videoURL: the delayed routing sees a preroll video only if the startup callback has already
 * stored it, so a slow startup sends the user straight to Home. The "notif_1" extra picks a
 * separate path that starts the main audio stream before opening Home.
 */
package net.lorvoro.zalmeza;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackStartup;
import net.lorvoro.tasks.MenuDetailsTask;
import net.lorvoro.tasks.StartupTask;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class SplashActivity extends BaseActivity {

    /**
     * Stays -1000 only when there is no intent; otherwise getIntExtra falls back to 0 when the
     * extra is absent.
     */
    int id = -1000;
    private String videoURL = "";
    private String audioURL = "";
    private String mainStreamURL = null;

    public SplashActivity() {
        super(false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash_screen);

        Global.getDeviceWidthHeight(this);

        if (getIntent() != null)
            id = getIntent().getIntExtra("notif_1", 0);

        // The Handler is created on the main thread, so validateForVideoAudio runs there after the
        // delay; any failure it throws is logged, and the splash then stays open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                   validateForVideoAudio();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Constants.SPLASH_INTERVAL);

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so returning to this screen fetches the startup data again.
            if (ConnectivityStatus.getInstance().checkInternetConnection()) {
                new StartupTask(this, new CallbackStartup() {
                    @Override
                    public void isSuccessful(boolean result) {
                        if (result) {
                            Logger.i("Startup Task succesful");
                            try {
                                // The text colour is stored globally as converted by
                                // Global.convertToHexa before any later screen reads it.
                                Constants.DEFAULT_TEXT_COLOR
                                        = Global.convertToHexa(JsonParsing.getStartupAttribute("main_text_color"));
                                videoURL = JsonParsing.getStartupAttribute("preroll_video");
                                audioURL = JsonParsing.getStartupAttribute("preroll_audio");
                                mainStreamURL = JsonParsing.getStartupAttribute("main_stream");
                                Constants.AD_UNIT_ID = JsonParsing.getStartupAttribute("admob");
                                // The ad unit and stream address are saved to preferences as well,
                                // so they are still available after Constants is reset.
                                LorvoroPreferences.getInstance().storeString("admob_unit_id", Constants.AD_UNIT_ID);
                                LorvoroPreferences.getInstance().storeString("main_stream_url", mainStreamURL);
                                Logger.i("Video URL: " + videoURL);
                                Logger.i("Audio URL: " + audioURL);
                                Logger.i("MainStream URL: " + LorvoroPreferences.getInstance().getString("main_stream_url"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Started after the attribute block even when parsing threw, because
                            // those exceptions are caught above.
                            new MenuDetailsTask(SplashActivity.this) {
                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                }
                            }.execute();
                        } else {
                            Logger.i("Startup Task failure");
                            Toast.makeText(SplashActivity.this, "Startup Task failure", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
            } else {
                Logger.i("Startup Task No Internet Connection detected..");
                StaticMethodsUtility.showNetworkToast(this);
            }
        } catch (Exception e) {
            Logger.e("SplashActivity onResume..");
            e.printStackTrace();
        }

        try {
            // Stop any alarm sound
            if (ZalmeZaApplication.alarmPlayer != null && ZalmeZaApplication.alarmPlayer.isPlaying()) {
                ZalmeZaApplication.alarmPlayer.stop();
                ZalmeZaApplication.alarmPlayer = null;
            }
            // The player field is cleared whenever the flag is set, even if the player was already
            // null.
            if (Global.mmpAlarmPlaying) {
                if (Global.alarmMultiPlayer != null)
                    Global.alarmMultiPlayer.stop();
                Global.alarmMultiPlayer = null;
            }

            // Cancel the local notifications whose ids are stored
            String notif_ids = LorvoroPreferences.getInstance().getString("notif_ids_to_stop");
            // The stored value is a comma-separated id list; "3,7" cancels notifications 3 and 7.
            // A piece that is not a number throws in parseInt, which the catch below handles by
            // skipping the remaining ids. The key is not cleared here, so the same ids are
            // cancelled again on each resume.
            if (notif_ids != null) {
                String[] ids = notif_ids.split(",");
                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    Logger.i("NOtification Id: to cancel: " + id);
                    Global.cancelNotification(this, Integer.parseInt(id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void validateForVideoAudio() {
        try {

            // Notification path: make sure the main stream player exists and is loading, then open
            // Home with the same flag.
            if (id == Constants.SHOW_NOTIFICATION) {
                if (ZalmeZaApplication.audioMainStreamPlayer == null) {
                    // The call after this block relies on initMainMediaplyer leaving
                    // audioMainStreamPlayer set.
                    initMainMediaplyer();
                }
                if (!ZalmeZaApplication.audioMainStreamPlayer.isPlaying()) {
                    // Falls back to the cached startup attribute when no stream address is held
                    // yet.
                    if (!Global.isNotNull(Constants.MAIN_STREAM_URL)) {
                        Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
                    }
                    LorvoroPreferences.getInstance().storeString("main_stream_url", Constants.MAIN_STREAM_URL);
                    if (Global.isNotNull(Constants.MAIN_STREAM_URL)) {
                        // reset() returns the MediaPlayer to its idle state, the only state in
                        // which setDataSource is accepted; prepareAsync then loads in the
                        // background without blocking this thread.
                        ZalmeZaApplication.audioMainStreamPlayer.reset();
                        ZalmeZaApplication.audioMainStreamPlayer.setDataSource(Constants.MAIN_STREAM_URL);
                        ZalmeZaApplication.audioMainStreamPlayer.prepareAsync();
                        Constants.isIntroStream = false;
                    }
                }
                startActivity(new Intent(this, HomeActivity.class).putExtra("notif_1", Constants.SHOW_NOTIFICATION));
            } else {
                // The intro video is shown only when startup delivered a preroll video and
                // Constants.isIntroChecked is still false; otherwise the user goes straight to
                // Home.
                if (Global.isNotNull(videoURL)) {
                    if (!Constants.isIntroChecked) {
                        startActivity(new Intent(this, VideoIntroductionActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        startActivity(new Intent(this, HomeActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                }
            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        } catch (Exception e) {
            Logger.e("error in SplashActivity validateForVideoAudio..");
            e.printStackTrace();
        }
    }
}
