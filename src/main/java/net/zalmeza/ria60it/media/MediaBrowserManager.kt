package net.zalmeza.ria60it.media

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.utils.MediaConstants

import net.zalmeza.ria60it.RadioPlayer.AndroidAutoDataSource

/**
 * The Android Auto browse tree: "/" (root), "__STATIONS__", "__PODCASTS__" and
 * "__PODCASTS_DETAILS__<id>" (the episodes of a podcast, which becomes the open podcast).
 */
class MediaBrowserManager(private val androidAuto: AndroidAutoDataSource) {

    private var currentPodcastId = ""

    /**
     * True when the result was sent before returning; false when it will be sent later (the caller
     * detaches it).
     */
    fun loadChildren(
        parentMediaId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ): Boolean {
        var sent = false
        val send: (List<MediaBrowserCompat.MediaItem>) -> Unit = {
            result.sendResult(it)
            sent = true
        }
        when {
            parentMediaId == "/" -> androidAuto.getRoot(send)
            parentMediaId == "__STATIONS__" -> androidAuto.getStations(send)
            parentMediaId == "__PODCASTS__" -> androidAuto.getPodcasts(send)
            parentMediaId.startsWith("__PODCASTS_DETAILS__") -> {
                currentPodcastId = parentMediaId
                androidAuto.getPodcastsDetails(parentMediaId, send)
            }
            else -> send(emptyList())
        }
        return sent
    }

    /**
     * Folders as lists, playable items as a grid.
     */
    fun createRootExtras(): Bundle? = Bundle().apply {
        putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
        putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
        putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM)
    }

    fun getCurrentPodcastId(): String = currentPodcastId
}
