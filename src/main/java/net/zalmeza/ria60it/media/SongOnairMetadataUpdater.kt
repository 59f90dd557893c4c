/*
 * Keeps currentTrack in step with what a station reports on air by polling its song URL on the
 * main looper. startMetadataUpdates sets the station and interval and posts updateTask; each run
 * sends a request, then reposts itself after refreshSeconds whether or not the request succeeds. A
 * changed song, or its absence, goes to the listener and then into currentTrack, whose artwork
 * load ends in onMetadataChanged; buildMediaMetadata copies currentTrack into session metadata.
 */
package net.zalmeza.ria60it.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat

import net.zalmeza.ria60it.api.API
import net.zalmeza.ria60it.api.ApiCallback
import net.zalmeza.ria60it.model.CurrentTrack
import net.zalmeza.ria60it.model.SongOnair
import net.zalmeza.ria60it.model.Station

import timber.log.Timber

/**
 * Polls the station's song-on-air URL every refresh seconds while playing, and puts each new song
 * into currentTrack. A response that is not a song (isSong false) leaves the station shown.
 */
class SongOnairMetadataUpdater(private val context: Context, private val currentTrack: CurrentTrack) {

    interface OnMetadataUpdateListener {
        fun onSongOnAirUpdate(songOnair: SongOnair?)
        fun onMetadataChanged()
    }

    private val api = API()
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnMetadataUpdateListener? = null
    private var station: Station? = null
    private var refreshSeconds = 0
    private var currentSongOnair: SongOnair? = null

    private val updateTask = object : Runnable {
        override fun run() {
            val url = station?.songOnair
            // With no song URL the task returns without reposting, so polling stops until resumed.
            if (url.isNullOrEmpty()) return
            api.getSongOnair(url, object : ApiCallback<SongOnair> {
                override fun onSuccess(model: SongOnair) {
                    // Drops a response that arrives after the station changed, e.g. through
                    // resetMetadata, so an old station's song never overwrites the new one.
                    if (station?.songOnair != url) return
                    val song = if (model.isSong) model else null
                    // Compares track and artist only, so repeated polls of one song cause no
                    // update; two null results in a row also count as unchanged.
                    if (song?.trackName != currentSongOnair?.trackName || song?.artistName != currentSongOnair?.artistName) {
                        currentSongOnair = song
                        listener?.onSongOnAirUpdate(song)
                        if (song != null) {
                            currentTrack.updateWith(song, context) { listener?.onMetadataChanged() }
                        } else {
                            station?.let { currentTrack.updateWith(it, true, context) { listener?.onMetadataChanged() } }
                        }
                    }
                }

                override fun onError(error: String) {
                    Timber.w("Song on air: $error")
                }
            })
            // Reposted right after sending, not in the callback, so the interval counts from the
            // request's start.
            handler.postDelayed(this, refreshSeconds * 1000L)
        }
    }

    fun setListener(listener: OnMetadataUpdateListener?) {
        this.listener = listener
    }

    fun getCurrentSongOnair(): SongOnair? = currentSongOnair

    /**
     * A refresh of 0 or less polls nothing.
     */
    fun startMetadataUpdates(station: Station, refreshSeconds: Int) {
        stopMetadataUpdates()
        this.station = station
        this.refreshSeconds = refreshSeconds
        // Clearing the last song makes the first song reported for this station count as new.
        currentSongOnair = null
        resumeMetadataUpdates()
    }

    fun stopMetadataUpdates() {
        handler.removeCallbacks(updateTask)
    }

    fun resumeMetadataUpdates() {
        handler.removeCallbacks(updateTask)
        // Removing first means repeated resumes never queue two tasks.
        if (refreshSeconds > 0) handler.post(updateTask)
    }

    fun resetMetadata(station: Station) {
        this.station = station
        currentSongOnair = null
    }

    fun buildMediaMetadata(): MediaMetadataCompat = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentTrack.title)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, currentTrack.title)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentTrack.subtitle)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, currentTrack.subtitle)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, currentTrack.artworkUrl)
        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, currentTrack.artwork)
        .build()
}
