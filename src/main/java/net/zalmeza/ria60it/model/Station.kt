package net.zalmeza.ria60it.model

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import com.google.gson.annotations.SerializedName

/**
 * Something the player can play: a live stream (RADIO, TV) or one file (PODCAST, VOD). Cover art
 * comes before picture.
 */
data class Station(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("subtitle") val subtitle: String = "",
    @SerializedName("station_type") val stationType: StationType = StationType.RADIO,
    @SerializedName("stream") val stream: String? = null,
    @SerializedName("stream_hd") val streamHd: String? = null,
    @SerializedName("song_onair") val songOnair: String? = null,
    @SerializedName("default_coverart") val defaultCoverart: String = "",
    @SerializedName("picture") val picture: String? = null
) {

    val hasHD: Boolean
        get() = !streamHd.isNullOrEmpty()

    /**
     * The card recorded as recently played.
     */
    val mainScreen: MainScreen
        get() = MainScreen(
            id,
            title,
            subtitle,
            when (stationType) {
                StationType.RADIO -> MainScreenType.RADIO
                StationType.PODCAST -> MainScreenType.PODCAST
                StationType.TV -> MainScreenType.TV
                StationType.VOD -> MainScreenType.VOD
            }.value,
            stream,
            streamHd,
            songOnair,
            picture,
            defaultCoverart,
            null,
            // Podcast and VOD cards play their media.
            if (stationType == StationType.PODCAST || stationType == StationType.VOD) stream else null
        )

    /**
     * Playable; the media id is the numeric id, e.g. "42".
     */
    fun getMediaItem(): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(id.toString())
            .setIconUri(Uri.parse(picture ?: defaultCoverart))
            .setTitle(title)
            .setSubtitle(subtitle)
            .build()
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }
}
