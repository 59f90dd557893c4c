package net.zalmeza.ria60it.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.util.MimeTypes

/**
 * What the player, its notification and the media session show now: the station, or the song on
 * air once SongOnairMetadataUpdater has one.
 */
class CurrentTrack {

    var title: String = ""
    var subtitle: String = ""
    var artworkUrl: String? = null
    var artwork: Bitmap? = null
    var mediaUrl: String? = null
    var stationType = StationType.RADIO

    /**
     * Shows the station again. With loadArtwork the cover is fetched and onDone runs once it is
     * there (or failed); without it onDone runs at once.
     */
    fun updateWith(station: Station, loadArtwork: Boolean, context: Context, onDone: () -> Unit) {
        title = station.title
        subtitle = station.subtitle
        mediaUrl = station.stream
        stationType = station.stationType
        artwork = null
        artworkUrl = if (station.stationType == StationType.RADIO) station.defaultCoverart else station.picture
        if (loadArtwork) loadArtwork(context, onDone) else onDone()
    }

    fun updateWith(songOnair: SongOnair, context: Context, onDone: () -> Unit) {
        title = songOnair.trackName
        subtitle = songOnair.artistName
        artwork = null
        artworkUrl = songOnair.artworkUrl
        loadArtwork(context, onDone)
    }

    private fun loadArtwork(context: Context, onDone: () -> Unit) {
        val url = artworkUrl
        if (url.isNullOrEmpty()) {
            onDone()
            return
        }
        Glide.with(context.applicationContext).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // A later update may have changed the track meanwhile.
                if (url == artworkUrl) artwork = resource
                onDone()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = onDone()

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * The item sent to a Cast receiver, which needs the MIME type: HLS for .m3u8, else audio or
     * video by station type.
     */
    fun getMediaItem(): MediaItem = MediaItem.Builder()
        .setUri(mediaUrl)
        .setMimeType(
            when {
                mediaUrl?.endsWith(".m3u8") == true -> MimeTypes.APPLICATION_M3U8
                stationType == StationType.TV || stationType == StationType.VOD -> MimeTypes.VIDEO_MP4
                else -> MimeTypes.AUDIO_MPEG
            }
        )
        .setMediaMetadata(
            MediaMetadata.Builder().setTitle(title).setArtist(subtitle)
                .setArtworkUri(artworkUrl?.let { Uri.parse(it) }).build()
        )
        .build()

    fun getMediaDescription(): MediaDescriptionCompat = MediaDescriptionCompat.Builder()
        .setMediaId(mediaUrl)
        .setTitle(title)
        .setSubtitle(subtitle)
        .setIconBitmap(artwork)
        .setIconUri(artworkUrl?.let { Uri.parse(it) })
        .build()
}
