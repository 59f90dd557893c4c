/*
 * Plays one video full screen from a URL, a title and a live-stream flag that the launching intent
 * supplies, using an ExoPlayer bound to the layout's player view. onCreate inflates the layout,
 * hides the seek controls for live streams and builds the player in initializePlayer before it
 * calls play, because play and the lifecycle methods all use the lateinit player. onPause and
 * onStop pause playback, and onDestroy stops and releases the player. The system bars follow the
 * controller: they show while the controls are visible and hide again, with swipe-to-reveal, when
 * the controls go away.
 */
package net.zalmeza.ria60it.ui.activities

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.io.File

import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.databinding.ActivityVideoViewBinding
import net.zalmeza.ria60it.databinding.ContentVideoViewBinding

class VideoViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVideoViewBinding
    private lateinit var contentBinding: ContentVideoViewBinding

    private lateinit var exoPlayer: ExoPlayer
    /**
     * Both this default and the intent extra's default are true, so a launch without the
     * "liveStream" extra is handled as a live stream.
     */
    private var isLiveStream = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupFullscreen()

        contentBinding = binding.contentVideoView
        isLiveStream = intent.getBooleanExtra("liveStream", true)

        // A live stream has no fixed length, so the position, progress bar and duration views are
        // hidden; the ?. skips any of them the player layout does not contain.
        if (isLiveStream) {
            contentBinding.videoView.findViewById<View>(R.id.exo_position)?.visibility = View.GONE
            contentBinding.videoView.findViewById<View>(R.id.exo_progress)?.visibility = View.GONE
            contentBinding.videoView.findViewById<View>(R.id.exo_duration)?.visibility = View.GONE
        }

        val url = intent.getStringExtra("media")
        // This must run before play, which uses exoPlayer.
        initializePlayer()

        contentBinding.videoView.findViewById<TextView>(R.id.videoTitleTextView)?.text = intent.getStringExtra("title")

        val button = contentBinding.videoView.findViewById<ImageButton>(R.id.backButton)
        button?.setOnClickListener {
            finish()
        }
        // With no "media" extra the player is built but nothing is prepared or played.
        if (url != null) {
            play(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // setupFullscreen hides the action bar, but a home item that still reaches here is handled
        // as back navigation.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initializePlayer() {

        val trackSelector: DefaultTrackSelector = DefaultTrackSelector(this)
        val loadControl = DefaultLoadControl()

        // This one player instance is shared by play, the pause calls in onPause and onStop, and
        // releasePlayer.
        exoPlayer = SimpleExoPlayer.Builder(this)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()

        contentBinding.videoView.player = exoPlayer


        // For example, READY with playWhenReady true keeps the screen on, while a pause
        // (playWhenReady false) or ENDED lets it turn off.
        exoPlayer.addListener(object : Player.Listener {

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Keep the screen on only while playback is active
                contentBinding.videoView.keepScreenOn =
                    playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && playWhenReady
            }
        })

        contentBinding.videoView.setControllerVisibilityListener {
            if (it == View.VISIBLE) {
                showSystemBars()
            } else {
                hideSystemBars()
            }
        }
    }

    private fun play(url: String) {
        val mediaSource = getMediaSource(url)
        // prepare loads the source, and setting playWhenReady to true starts playback as soon as
        // enough is buffered.
        exoPlayer.prepare(mediaSource)
        exoPlayer.playWhenReady = true
    }

    /**
     * Picks the source type from the text after the last dot in the URL's last path segment: a
     * path ending in index.m3u8 gives "m3u8" and goes to HLS, while clip.mp4 or a name with no dot
     * goes to the progressive source; a query string after ".m3u8" makes the extension differ, so
     * that URL is treated as progressive.
     */
    private fun getMediaSource(url: String): MediaSource {
        // Both source factories share this data source factory, whose user agent is built from the
        // app name.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)))
        var mediaSource: MediaSource

        val file = File(url)
        if (file.extension == "m3u8") {
            mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
        } else {
            mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
        }

        return mediaSource
    }

    private fun releasePlayer() {
        // After release the player cannot be used again, so this runs only from onDestroy.
        exoPlayer.stop()
        exoPlayer.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // This only pauses, so the prepared media and position are kept; nothing here sets
        // playWhenReady back to true, so resuming is left to the on-screen controls.
        exoPlayer.playWhenReady = false
    }

    override fun onStop() {
        super.onStop()
        exoPlayer.playWhenReady = false
    }

    private fun setupFullscreen() {
        supportActionBar?.hide()
        // Lets the content draw behind the system bars so the video can fill the screen; the
        // navigation bar is black whenever it shows.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.BLACK
    }

    private fun hideSystemBars() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)

        windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
        // Hidden bars come back for a moment on a swipe and then hide again on their own.
        windowInsetsController?.systemBarsBehavior =

            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun showSystemBars() {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)

        windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
    }

}
