/*
 * A podcast parsed from JSON and shown as a browsable folder in the media browser tree.
 */
package net.zalmeza.ria60it.model

import android.net.Uri
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * A podcast; url lists its episodes.
 */
@Parcelize
data class Podcast(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("url") val url: String = ""
) : Parcelable {

    /**
     * A folder; its media id "__PODCASTS_DETAILS__<id>" opens the episodes.
     */
    fun getMediaItem(): MediaBrowserCompat.MediaItem {
        // The media id carries the podcast id, e.g. id 7 gives __PODCASTS_DETAILS__7, which the
        // browse tree's prefix check routes to the episode list.
        val description = MediaDescriptionCompat.Builder()
            .setMediaId("__PODCASTS_DETAILS__$id")
            .setIconUri(picture?.let { Uri.parse(it) })
            .setTitle(title)
            .build()
        // FLAG_BROWSABLE lets clients open it as a folder rather than play it.
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
    }
}
