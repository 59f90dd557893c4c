package net.zalmeza.ria60it.model

import android.net.Uri
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * An episode of a podcast or a VOD show. type says which, and so how station plays it.
 */
@Parcelize
data class Episode(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("subtitle") val subtitle: String = "",
    @SerializedName("picture") val picture: String = "",
    @SerializedName("media") val media: String = "",
    var type: StationType = StationType.PODCAST
) : Parcelable {

    val station: Station
        get() = Station(id, title, subtitle, type, media, null, null, picture, picture)

    /**
     * Playable; the media id is "__PODCASTS_DETAILS__<id>".
     */
    fun getMediaItem(): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder()
            .setMediaId("__PODCASTS_DETAILS__$id")
            .setIconUri(Uri.parse(picture))
            .setTitle(title)
            .setSubtitle(subtitle)
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }
}
