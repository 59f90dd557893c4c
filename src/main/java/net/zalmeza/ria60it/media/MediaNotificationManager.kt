/*
 * Builds and reposts the media-style playback notification and turns its button taps back into the
 * callbacks passed in. A broadcast receiver registered at construction maps each action to a
 * callback, and the pending intents built for the buttons send those same actions inside this
 * package. setPlayer attaches a listener that calls invalidate on state or play-when-ready
 * changes, and invalidate rebuilds only while a player is set. createNotificationChannel or
 * createForegroundNotification set the channel id that build uses, which starts as userAgent.
 */
package net.zalmeza.ria60it.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.android.exoplayer2.Player

import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.model.CurrentTrack

/**
 * The playback notification (id 1, the service's foreground notification): the current track with
 * play or pause and stop. Dismissing it calls onStopCallback.
 */
class MediaNotificationManager(
    private val context: Context,
    private val userAgent: String,
    private val currentTrack: CurrentTrack,
    private val onStopCallback: () -> Unit,
    private val onStopPlaybackCallback: () -> Unit,
    private val onPlayCallback: () -> Unit,
    private val onPauseCallback: () -> Unit,
    private val isPlayingCallback: () -> Boolean
) {

    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * build posts to whichever id was set last.
     */
    private var channelId = userAgent
    private var player: Player? = null
    private var sessionToken: MediaSessionCompat.Token? = null

    /**
     * Either change repaints the notification, so the play or pause button and the ongoing flag
     * follow the player.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) = invalidate()
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = invalidate()
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_PLAY -> onPlayCallback()
                ACTION_PAUSE -> onPauseCallback()
                ACTION_STOP -> onStopPlaybackCallback()
                ACTION_DISMISS -> onStopCallback()
            }
        }
    }

    init {
        val filter = IntentFilter().apply {
            addAction(ACTION_PLAY)
            addAction(ACTION_PAUSE)
            addAction(ACTION_STOP)
            addAction(ACTION_DISMISS)
        }
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    fun setPlayer(player: Player?) {
        // Detaching from the old player first stops it repainting after a swap; a null player
        // makes later invalidate calls do nothing.
        this.player?.removeListener(playerListener)
        this.player = player
        player?.addListener(playerListener)
        invalidate()
    }

    fun setMediaSessionToken(token: MediaSessionCompat.Token) {
        sessionToken = token
    }

    /**
     * Shows the notification again with the current track and state, while a player is set.
     */
    fun invalidate() {
        if (player == null) return
        try {
            notificationManager.notify(NOTIFICATION_ID, build())
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS not granted: nothing is shown.
        }
    }

    fun createNotificationChannel(id: String, name: String): String {
        // Channels exist only from Android O; on older versions the id is just stored and
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        channelId = id
        return id
    }

    fun createForegroundNotification(channelId: String): Notification {
        this.channelId = channelId
        return build()
    }

    private fun build(): Notification {
        // Read once so the ongoing flag and the button shown agree.
        val playing = isPlayingCallback()
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(currentTrack.title.ifEmpty { context.getString(R.string.app_name2) })
            .setContentText(currentTrack.subtitle)
            .setLargeIcon(currentTrack.artwork)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setDeleteIntent(intent(ACTION_DISMISS))
            .setOngoing(playing)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE))
        }
        // Play or pause is added at index 0 and stop at index 1, the two indices shown in the
        // compact view below.
        if (playing) {
            builder.addAction(android.R.drawable.ic_media_pause, context.getString(R.string.notification_pause), intent(ACTION_PAUSE))
        } else {
            builder.addAction(android.R.drawable.ic_media_play, context.getString(R.string.notification_play), intent(ACTION_PLAY))
        }
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.notification_stop), intent(ACTION_STOP))
        val style = androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1)
        // Without a session token the style still applies but is not linked to a media session.
        sessionToken?.let { style.setMediaSession(it) }
        builder.setStyle(style)
        return builder.build()
    }

    /**
     * Each action's hashCode is its request code, so the four pending intents stay distinct;
     * setPackage keeps the broadcast inside this app, where the receiver above picks it up.
     */
    private fun intent(action: String): PendingIntent = PendingIntent.getBroadcast(
        context, action.hashCode(), Intent(action).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        // invalidate notifies with this id, so each repost replaces the same notification.
        const val NOTIFICATION_ID = 1
        private const val ACTION_PLAY = "net.zalmeza.ria60it.media.PLAY"
        private const val ACTION_PAUSE = "net.zalmeza.ria60it.media.PAUSE"
        private const val ACTION_STOP = "net.zalmeza.ria60it.media.STOP"
        private const val ACTION_DISMISS = "net.zalmeza.ria60it.media.DISMISS"
    }
}
