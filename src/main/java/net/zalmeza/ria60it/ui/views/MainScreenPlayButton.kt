package net.zalmeza.ria60it.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

import net.zalmeza.ria60it.R

/**
 * The big play button of the on-air screen. Each state has its own word and background: play
 * while stopped, a wait while loading, stop while playing.
 */
class MainScreenPlayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    var state = OnAirPlayButtonState.STOPPED
        private set

    init {
        setState(OnAirPlayButtonState.STOPPED)
    }

    fun setState(state: OnAirPlayButtonState) {
        this.state = state
        when (state) {
            OnAirPlayButtonState.STOPPED -> {
                setText(R.string.onair_play)
                setBackgroundResource(R.drawable.onair_button_stopped)
            }
            OnAirPlayButtonState.LOADING -> {
                setText(R.string.onair_loading)
                setBackgroundResource(R.drawable.onair_button_loading)
            }
            OnAirPlayButtonState.PLAYING -> {
                setText(R.string.onair_stop)
                setBackgroundResource(R.drawable.onair_button_playing)
            }
        }
    }
}
