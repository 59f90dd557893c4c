/*
 * Gives the UI access to a bound RadioPlayerService. bind attaches the service's current player to
 * a control view, sets up casting and forwards now-playing updates to a single listener. The
 * playback calls delegate to the service. Before bind or after unbind they do nothing, and the
 * queries return null or false. When the service switches between the local and cast players, the
 * view is repointed to the new current player.
 */
package net.zalmeza.ria60it.RadioPlayer

import android.view.KeyEvent

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.gms.cast.framework.CastContext

import java.lang.ref.WeakReference

import net.zalmeza.ria60it.model.SongOnair
import net.zalmeza.ria60it.model.Station

class RadioPlayer {

    private var service: RadioPlayerService? = null

    interface OnRadioPlayerUpdateListener {
        fun onSongOnAirUpdate(songOnair: SongOnair?)
    }

    /**
     * Only one listener is kept: addListener replaces it, and updates that arrive while it is null
     * are dropped.
     */
    private var mListener: OnRadioPlayerUpdateListener? = null
    /**
     * The view is held weakly, and every use tolerates a cleared reference.
     */
    private var localPlayerViewRef: WeakReference<PlayerControlView>? = null

    var station: Station? = null

    private val isBound: Boolean
        get() = service != null

    fun bind(service: RadioPlayerService,
             localPlayerView: PlayerControlView,
             castContext: CastContext?) {

        this.service = service
        this.localPlayerViewRef = WeakReference(localPlayerView)
        localPlayerView.player = service.currentPlayer
        localPlayerView.requestFocus()
        service.setupCastPlayer(castContext)

        service.addListener(object : RadioPlayerService.OnRadioPlayerServiceUpdateListener {
            override fun onSongOnAirUpdate(songOnair: SongOnair?) {
                mListener?.onSongOnAirUpdate(songOnair)
            }

            override fun onCastPlayerChange(isCastPlayer: Boolean) {
                localPlayerViewRef?.get()?.player = getPlayer()
            }
        })
    }

    // Metodi pubblici

    fun getPlayer(): Player? {
        return service?.currentPlayer
    }

    fun isPlaying(): Boolean {
        return service?.isPlaying() == true
    }

    fun load(station: Station) {
        // The station is remembered even when no service is bound, but nothing is prepared in that
        // case.
        this.station = station
        service?.prepare(station)
    }

    fun pause() {
        service?.pause()
    }

    fun play() {
        service?.play()
    }

    fun stop() {
        service?.stop()
    }

    fun reset() {
        service?.reset()
    }

    fun addListener(listener: OnRadioPlayerUpdateListener) {
        mListener = listener
    }

    fun removeListener() {
        mListener = null
    }

    // Eventi

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returns false when no view was bound or the view has been collected.
        return localPlayerViewRef?.get()?.dispatchKeyEvent(event) ?: false
    }

    // Deinizializzazione

    fun unbind() {
        // The service listener is removed before the service reference is dropped. The view's
        // player is then cleared so the view no longer drives this service's player.
        service?.removeListener()
        service = null
        localPlayerViewRef?.get()?.player = null
        localPlayerViewRef?.clear()
    }
}
