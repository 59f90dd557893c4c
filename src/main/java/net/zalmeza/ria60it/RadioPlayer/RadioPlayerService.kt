/*
 * Plays radio station streams and podcast episodes through a local ExoPlayer or a Cast player,
 * exposes them to Android Auto through a browsable media tree and a media session, and keeps a
 * foreground media notification. onCreate builds everything in a fixed order: preferences and the
 * on-air metadata updater, then the local player, the notification manager, the media session with
 * its connector, and only then the foreground notification. Playback requests come from the
 * session's playback preparer, from notification callbacks, or from in-process clients that bind
 * through LocalBinder. Most of them end in prepare(), which picks the stream URL, restarts on-air
 * polling and loads whichever player is current. currentPlayer is shared state that change() swaps
 * between the local and cast players, and the session connector and notification manager are
 * re-pointed with it.
 */
package net.zalmeza.ria60it.RadioPlayer

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastContext

import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.media.MediaBrowserManager
import net.zalmeza.ria60it.media.MediaNotificationManager
import net.zalmeza.ria60it.media.SongOnairMetadataUpdater
import net.zalmeza.ria60it.model.CurrentTrack
import net.zalmeza.ria60it.model.SongOnair
import net.zalmeza.ria60it.model.Station
import net.zalmeza.ria60it.model.StationType

import timber.log.Timber

class RadioPlayerService : MediaBrowserServiceCompat() {

    /**
     * Holds a single listener: addListener replaces any earlier one and removeListener clears it.
     * Every call site uses ?. so having no listener is allowed.
     */
    private var serviceListener: OnRadioPlayerServiceUpdateListener? = null

    // Autoobsługa Android Auto
    val androidAuto = AndroidAutoDataSource()

    // Komponenty odtwarzacza
    private lateinit var player: SimpleExoPlayer
    /**
     * Refers either to player or to castPlayer, and isCastPlayer compares by reference. It is
     * assigned in setupPlayer, so it must not be read before onCreate has run.
     */
    lateinit var currentPlayer: Player
    /**
     * Stays null until setupCastPlayer receives a non-null CastContext. onDestroy releases it and
     * sets it back to null.
     */
    private var castPlayer: CastPlayer? = null
    /**
     * Passed to the local player with handleAudioFocus set to true, so ExoPlayer requests and
     * gives up audio focus by itself.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    // Komponenty sesji mediów i powiadomień
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * Set in setupMediaSession. Every player swap and every metadata invalidation goes through it.
     */
    lateinit var mediaSessionConnector: MediaSessionConnector
    /**
     * A controller on this service's own session, used to read back playback state and to deliver
     * session changes to mediaControllerCallback.
     */
    lateinit var mediaController: MediaControllerCompat
    /**
     * Registered in setupMediaSession and unregistered in onDestroy.
     */
    private val mediaControllerCallback = MediaControllerCallback()
    /**
     * Built before the media session so that setupMediaSession can give it the session token.
     */
    private lateinit var notificationManager: MediaNotificationManager

    // Menedżer przeglądarki mediów dla Android Auto
    private lateinit var mediaBrowserManager: MediaBrowserManager

    // Aktualna stacja i utwór
    var station: Station? = null
    /**
     * This same instance is handed to the metadata updater and the notification manager, and the
     * queue navigator reads descriptions from it, so its updates are visible to all of them.
     */
    var currentTrack = CurrentTrack()

    // Źródło mediów
    private lateinit var mediaSource: MediaSource
    
    // Metadata updater
    private lateinit var metadataUpdater: SongOnairMetadataUpdater
    
    // Foreground service
    private lateinit var systemNotificationManager: NotificationManagerCompat
    /**
     * Used as the session tag and as both the id and the name of the notification channel.
     */
    private lateinit var userAgent: String
    
    // Preferences
    var songOnAirRefresh = 0
    /**
     * Name of the preferences file. prepare() reads the boolean "hd" from it.
     */
    private val preferencesName = "myPrefs"
    private lateinit var sharedPreferences: SharedPreferences
    
    /**
     * Returned by onBind for every intent that is not a media browser connection.
     */
    private val binder = LocalBinder()

    /**
     * Hands the request to mediaBrowserManager. When the manager reports false, the result is
     * detached, which allows it to be sent after this method has returned.
     */
    override fun onLoadChildren(
        parentMediaId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        if (!mediaBrowserManager.loadChildren(parentMediaId, result)) {
            result.detach()
        }
    }

    /**
     * Every client gets the root id "/" with the manager's extras; the package name, uid and hints
     * are not consulted.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        return BrowserRoot("/", mediaBrowserManager.createRootExtras())
    }
    
    fun addListener(listener: OnRadioPlayerServiceUpdateListener) {
        this.serviceListener = listener
    }
    
    fun removeListener() {
        this.serviceListener = null
    }

    /**
     * True only while the state is BUFFERING or READY and playWhenReady is set. For example, READY
     * with playWhenReady false (paused) gives false.
     */
    fun isPlaying() = currentPlayer.playbackState != Player.STATE_ENDED
        && currentPlayer.playbackState != Player.STATE_IDLE
        && currentPlayer.playWhenReady

    /**
     * False whenever castPlayer is null, because currentPlayer is never null once setupPlayer has
     * run.
     */
    private fun isCastPlayer() = currentPlayer == castPlayer
    
    /**
     * Asks the updater on every read; no value is cached here.
     */
    val currentSongOnair: SongOnair?
        get() = metadataUpdater.getCurrentSongOnair()

    /**
     * Lets in-process clients reach the service instance directly and call play(), stop(),
     * change() and the other methods.
     */
    inner class LocalBinder : Binder() {
        val service = this@RadioPlayerService
    }
    
    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        /**
         * A metadata change carries no playback state, so the controller's current state is read
         * instead.
         */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Timber.i("MediaControllerCallback::onMetadataChanged")
            mediaController.playbackState?.let { updateNotification(it) }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            Timber.i("MediaControllerCallback::onPlaybackStateChanged")
            state?.let { updateNotification(it) }
        }

        private fun updateNotification(state: PlaybackStateCompat) {
            Timber.i("updateNotification, state=$state")
        }
    }

    /**
     * A browser connection (action equal to SERVICE_INTERFACE) gets the MediaBrowserServiceCompat
     * binder. Any other intent, including a null one whose action is therefore null, gets
     * LocalBinder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return if (SERVICE_INTERFACE == intent?.action) {
            super.onBind(intent)
        } else {
            binder
        }
    }

    /**
     * The order of these calls matters: each later step uses lateinit fields that the earlier
     * steps set.
     */
    override fun onCreate() {
        super.onCreate()
        
        // Initialize core components first
        initializeComponents()
        
        // Setup the player
        setupPlayer()
        
        // Create notification manager
        setupNotificationManager()
        
        // Setup media session and connect it
        setupMediaSession()
        
        // Now that mediaSession is initialized, we can start the foreground service
        startForeground()
    }

    /**
     * The updater listener below uses mediaSession and notificationManager, which are only set
     * later in onCreate. It therefore relies on no metadata change arriving before
     * setupMediaSession has finished.
     */
    private fun initializeComponents() {
        // Initialize shared preferences
        sharedPreferences = getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        
        // Initialize notification manager
        systemNotificationManager = NotificationManagerCompat.from(this)
        
        // Initialize user agent for media components
        userAgent = Util.getUserAgent(this, getString(R.string.app_name2))
        
        // Initialize media browser manager for Android Auto
        mediaBrowserManager = MediaBrowserManager(androidAuto)
        
        // Initialize metadata updater
        metadataUpdater = SongOnairMetadataUpdater(this, currentTrack)
        // Song-on-air changes go straight to the service listener, if one is set.
        metadataUpdater.setListener(object : SongOnairMetadataUpdater.OnMetadataUpdateListener {
            override fun onSongOnAirUpdate(songOnair: SongOnair?) {
                serviceListener?.onSongOnAirUpdate(songOnair)
            }
            
            // Rebuilds the session metadata from the updater and then redraws the notification so
            // that both show the same track.
            override fun onMetadataChanged() {
                mediaSession.setMetadata(metadataUpdater.buildMediaMetadata())
                notificationManager.invalidate()
            }
        })
    }
    
    /**
     * The local player starts with playWhenReady false, so nothing plays until play() or change()
     * sets it. It pauses itself when audio becomes noisy, such as when headphones are unplugged.
     */
    private fun setupPlayer() {
        val renderersFactory = DefaultRenderersFactory(this)
        player = SimpleExoPlayer.Builder(this, renderersFactory)
            .setTrackSelector(DefaultTrackSelector(this))
            .build()
        
        player.playWhenReady = false
        currentPlayer = player
        player.setAudioAttributes(audioAttributes, true)
        player.setHandleAudioBecomingNoisy(true)
    }
    
    /**
     * When the notification is cancelled, the service leaves the foreground, removes the
     * notification and stops itself. The other callbacks route to stop(), play(), pause() and
     * isPlaying().
     */
    private fun setupNotificationManager() {
        notificationManager = MediaNotificationManager(
            context = this,
            userAgent = userAgent,
            currentTrack = currentTrack,
            onStopCallback = { 
                Timber.d("Notification cancelled - stopping playback and service")
                // Properly stop foreground service
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf() 
            },
            onStopPlaybackCallback = { stop() },
            onPlayCallback = { play() },
            onPauseCallback = { pause() },
            isPlayingCallback = { isPlaying() }
        )
        // At this point currentPlayer is always the local player.
        notificationManager.setPlayer(currentPlayer)
    }
    
    /**
     * The order here is token first, then controller, then connector, and activation last.
     */
    private fun setupMediaSession() {
        // Create the media session
        mediaSession = MediaSessionCompat(this, userAgent)
        // Starting state: STATE_NONE at position 0 with speed 0, advertising the listed actions
        // until the connector publishes state for the attached player.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                            PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_STOP
                )
                .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
                .build()
        )
        
        // Important flags are set before creating the MediaControllerCompat
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        
        // These extras ask Android Auto to keep room for the skip and queue buttons even when
        // those actions are not currently available.
        val extras = Bundle()
        extras.putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true);
        extras.putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true);
        extras.putBoolean("com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE", true);

        mediaSession.setExtras(extras)
        // Set token for notification before creating controller
        notificationManager.setMediaSessionToken(mediaSession.sessionToken)
        // Setting sessionToken on MediaBrowserServiceCompat gives browser clients such as Android
        // Auto access to this session.
        sessionToken = mediaSession.sessionToken
        
        // Create controller and set callback AFTER token is set
        mediaController = MediaControllerCompat(this, mediaSession).apply {
            registerCallback(mediaControllerCallback)
        }
        
        // Create and configure connector
        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            // Routes prepare and play requests from the session to the preparer built by
            // createPlaybackPreparer.
            setPlaybackPreparer(createPlaybackPreparer())
            // Every window index maps to currentTrack's description, so the session queue only
            // ever shows the current station or episode.
            setQueueNavigator(object : TimelineQueueNavigator(mediaSession) {
                override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat =
                    currentTrack.getMediaDescription()
            })
            setPlayer(currentPlayer)
        }
        
        // Make the session active AFTER everything is set up
        mediaSession.isActive = true
    }
    
    /**
     * Turns session prepare and play requests into a station or episode, then calls prepare() and
     * play() when playWhenReady asks for it.
     */
    private fun createPlaybackPreparer() = object : MediaSessionConnector.PlaybackPreparer {
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
        }

        // Uses the station of androidAuto.radio. When no radio or station is loaded, nothing
        // happens.
        override fun onPrepare(playWhenReady: Boolean) {
            Timber.d("PlaybackPreparer::onPrepare, playWhenReady=$playWhenReady")
            val radio = androidAuto.radio
            val newStation = radio ?.station
            if (newStation != null) {
                station = newStation
                prepare(newStation)
                if (playWhenReady) {
                    play()
                }
            }
        }

        // Takes the podcast route only when a podcast is currently open and the id contains the
        // marker, matched ignoring case. For example, "__PODCASTS_DETAILS__42" goes to
        // handlePodcastPlayback, while "7" goes to handleStationPlayback.
        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            Timber.d("PlaybackPreparer::onPrepareFromMediaId: mediaId=$mediaId, playWhenReady=$playWhenReady")
            
            if (mediaBrowserManager.getCurrentPodcastId().isNotEmpty() && 
                mediaId.contains("__PODCASTS_DETAILS__", true)) {
                // Handle podcast selection
                handlePodcastPlayback(mediaId, playWhenReady)
            } else {
                // Handle station selection
                handleStationPlayback(mediaId, playWhenReady)
            }
        }

        // A missing extras bundle is replaced by Bundle.EMPTY before searching. When the search
        // finds nothing, nothing happens.
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            Timber.d("PlaybackPreparer::onPrepareFromSearch, query=$query, playWhenReady=$playWhenReady")
            val effectiveExtras = extras ?: Bundle.EMPTY
            val newStation = androidAuto.search(query, effectiveExtras)
            if (newStation != null) {
                station = newStation
                prepare(newStation)
                if (playWhenReady) {
                    play()
                }
            }
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
            // Not implemented
        }

        // Returning false tells the connector that the command was not handled here.
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            Timber.d("PlaybackPreparer::onCommand=$command")
            return false
        }
    }
    
    /**
     * Removes the marker and parses what is left, so "__PODCASTS_DETAILS__42" gives 42; a
     * non-numeric remainder throws NumberFormatException. It then looks in the open podcast's
     * episode list for the first episode with that id, and does nothing if none matches.
     */
    private fun handlePodcastPlayback(mediaId: String, playWhenReady: Boolean) {
        val episodeId = mediaId.replace("__PODCASTS_DETAILS__", "").toInt()
        Timber.d("handlePodcastPlayback: episodeId=$episodeId")
        
        val currentPodId = mediaBrowserManager.getCurrentPodcastId()
        val podcastDetails = androidAuto.podcastDetails
        val episode = podcastDetails[currentPodId]
            ?.filter { it.id == episodeId }
            ?.firstOrNull()
            
        episode?.let {
            // The episode is marked as PODCAST before its station is prepared.
            it.type = StationType.PODCAST
            station = it.station
            prepare(it.station)
            if (playWhenReady) play()
        }
    }
    
    /**
     * Returns early while the station list is empty. Otherwise the mediaId must be numeric,
     * because toInt throws on anything else.
     */
    private fun handleStationPlayback(mediaId: String, playWhenReady: Boolean) {
        if (androidAuto.stations.isEmpty()) {
            Timber.d("Stations is empty")
            return
        }
        
        val stationId = mediaId.toInt()
        val newStation = androidAuto.stations.find { it.id == stationId }
        Timber.d("handleStationPlayback: station=$newStation")
        
        newStation?.let {
            station = it
            // Set before prepare(), which passes songOnAirRefresh to startMetadataUpdates. Falls
            // back to 15 when no radio is loaded.
            songOnAirRefresh = androidAuto.radio?.songOnAirRefresh ?: 15
            // When no station has that id, none of this block runs and playback is left unchanged.
            prepare(it)
            if (playWhenReady) play()
        }
    }
    
    /**
     * Creates the notification channel on Android O and later; older versions take the empty
     * channel id. Any exception is logged. The service stops itself only when Android 12 or later
     * refuses a foreground start from the background; after any other failure it keeps running
     * without being in the foreground.
     */
    private fun startForeground() {
        Timber.d("Starting foreground service")
        
        try {
            // Initialize notification channel first
            val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(userAgent, userAgent)
            } else {
                // Older Android versions have no notification channels
                ""
            }
            
            // Use the notification - mediaSession should now be initialized
            val notification = notificationManager.createForegroundNotification(channelId)
            // startForeground needs a non-zero id.
            startForeground(MediaNotificationManager.NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            Timber.e(e, "Error starting foreground service")
            // Check specific exception type for Android 12+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && 
                e is android.app.ForegroundServiceStartNotAllowedException) {
                Timber.e("Cannot start foreground service from background on Android 12+")
                stopSelf()
            }
        }
    }

    /**
     * Teardown order: first stop metadata and listeners, then detach the player from the session
     * and notification, then release the players, and deactivate and release the session last.
     */
    override fun onDestroy() {
        Timber.d("onDestroy: Cleaning up service resources")
        
        try {
            // 1. Stop updates first
            metadataUpdater.stopMetadataUpdates()
            metadataUpdater.setListener(null)
            serviceListener = null
            
            // 2. Stop and release players
            currentPlayer.stop()
            // The connector lets go of the player before any player is released.
            mediaSessionConnector.setPlayer(null)
            
            // The isInitialized checks skip resources that were never created, for example when
            // onCreate failed partway through.
            if (::mediaController.isInitialized) {
                mediaController.unregisterCallback(mediaControllerCallback)
            }
            
            // 3. Clean up notification
            notificationManager.setPlayer(null)
            
            // 4. Clean up players
            castPlayer?.setSessionAvailabilityListener(null)
            // The cast listener is cleared before release so that release cannot trigger change().
            castPlayer?.release()
            castPlayer = null
            
            if (::player.isInitialized) {
                player.release()
            }
            
            // 5. Clean up media session last
            if (::mediaSession.isInitialized) {
                mediaSession.isActive = false
                mediaSession.release()
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Error during service cleanup")
        } finally {
            // Placed in finally so the framework's own teardown runs even when a step above
            // throws. A throw does skip the cleanup steps that come after it.
            super.onDestroy()
        }
    }

    /**
     * Stores the station only when none is set yet. The stream is then chosen: with "hd" true it
     * is streamHd, falling back to stream, and otherwise it is stream. For example, hd true,
     * streamHd null and stream "x" give "x". When the result is null the method returns without
     * touching the player.
     */
    fun prepare(station: Station) {
        Timber.d("prepare: station=$station")
        
        if (this.station == null) {
            this.station = station
        }

        val streamUrl = when {
            sharedPreferences.getBoolean("hd", false) ->
                station.streamHd ?: station.stream
            else -> station.stream
        } ?: return

        this.station = station

        // Any earlier polling is stopped before restarting, so only one update cycle runs per
        // station.
        val uri = Uri.parse(streamUrl)
        metadataUpdater.stopMetadataUpdates()
        // Restarts on-air updates for this station at the songOnAirRefresh interval.
        metadataUpdater.startMetadataUpdates(station, songOnAirRefresh)
        
        // The callback refreshes the notification and session once currentTrack has finished its
        // update.
        currentTrack.updateWith(station, false, this) {
            invalidateMetadata()
        }

        // The media source is built even while casting, so a later change() back to the local
        // player can reuse it.
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        mediaSource = DefaultMediaSourceFactory(this).createMediaSource(mediaItem)

        notificationManager.setPlayer(currentPlayer)
        invalidateMetadata()

        if (!isCastPlayer()) {
            // The local player is prepared with position and state reset. The cast player is given
            // currentTrack's media item instead.
            player.prepare(mediaSource, true, true)
        } else {
            castPlayer?.setMediaItem(currentTrack.getMediaItem())
        }
    }

    /**
     * When the player is READY, playback simply resumes along with metadata polling. Otherwise a
     * known station is prepared again; for example, after stop() the player is IDLE but the
     * station is kept. With no station at all, the first station from Android Auto is loaded.
     */
    fun play() {
        Timber.d("play: playbackState=${currentPlayer.playbackState}, station=$station")
        
        when {
            currentPlayer.playbackState == Player.STATE_READY -> {
                currentPlayer.playWhenReady = true
                metadataUpdater.resumeMetadataUpdates() // Resume when explicitly playing
            }
            station != null -> {
                prepare(station!!)
                currentPlayer.playWhenReady = true
            }
            else -> loadDefaultStation()
        }
    }

    /**
     * Loads the root and then the stations asynchronously and plays the first station. When the
     * list is empty, nothing plays.
     */
    private fun loadDefaultStation() {
        androidAuto.getRoot {
            androidAuto.getStations {
                androidAuto.stations.firstOrNull()?.let { defaultStation ->
                    station = defaultStation
                    prepare(defaultStation)
                    currentPlayer.playWhenReady = true
                }
            }
        }
    }

    /**
     * Pausing also stops on-air polling. play() restarts it through resumeMetadataUpdates or
     * through prepare().
     */
    fun pause() {
        currentPlayer.playWhenReady = false
        metadataUpdater.stopMetadataUpdates() // Stop metadata updates when paused
    }

    /**
     * The listener is always told there is no song on air. Resetting metadata and currentTrack
     * happens only when a station is set.
     */
    fun stop() {
        currentPlayer.stop()
        serviceListener?.onSongOnAirUpdate(null)
        station?.let {
            player.playWhenReady = false
            metadataUpdater.resetMetadata(it)
            currentTrack.updateWith(it, false, this) {
                invalidateMetadata()
            }
            invalidateMetadata()
            metadataUpdater.stopMetadataUpdates() // Stop metadata updates when stopped
        }
    }

    /**
     * Stops playback and detaches the notification from the player, but leaves the station and the
     * session connector as they are.
     */
    fun reset() {
        currentPlayer.stop()
        notificationManager.setPlayer(null)
        metadataUpdater.stopMetadataUpdates() // Stop updates when resetting
    }

    /**
     * A null context leaves castPlayer as it was, so the listener is attached to any earlier cast
     * player.
     */
    fun setupCastPlayer(castContext: CastContext?) {
        castContext?.let {
            castPlayer = CastPlayer(it)
        }

        castPlayer?.setSessionAvailabilityListener(object : SessionAvailabilityListener {
            override fun onCastSessionAvailable() {
                // Falls back to the local player when castPlayer is null at the time of the
                // callback.
                change(castPlayer ?: player)
            }

            override fun onCastSessionUnavailable() {
                change(player)
            }
        })
    }

    /**
     * Does nothing when the player is unchanged. The position is captured before stop() and is
     * used only when handing over to the cast player; after STATE_ENDED it is C.TIME_UNSET.
     */
    fun change(newPlayer: Player) {
        if (currentPlayer == newPlayer) return

        val currentPosition = if (currentPlayer.playbackState != Player.STATE_ENDED) {
            currentPlayer.currentPosition
        } else C.TIME_UNSET

        currentPlayer.stop()
        currentPlayer = newPlayer
        // Listeners, the notification and the session connector are all re-pointed before the new
        // player starts.
        serviceListener?.onCastPlayerChange(isCastPlayer())
        notificationManager.setPlayer(newPlayer)
        mediaSessionConnector.setPlayer(newPlayer)

        if (isCastPlayer()) {
            // The cast player gets the current item at the captured position.
            castPlayer?.setMediaItem(currentTrack.getMediaItem(), currentPosition)
        } else if (::mediaSource.isInitialized) {
            // Reuses the mediaSource built by the last prepare(). Before any prepare() there is
            // nothing to play.
            player.prepare(mediaSource, true, false)
        }

        // Playback always starts after a switch, even if the old player was paused.
        currentPlayer.playWhenReady = true
    }
    
    /**
     * Refreshes the notification and the session metadata together so that they do not fall out of
     * step.
     */
    private fun invalidateMetadata() {
        notificationManager.invalidate()
        mediaSessionConnector.invalidateMediaSessionMetadata()
    }

    /**
     * Implemented by bound clients to hear about cast switches and song-on-air changes. A null
     * song means nothing is on air, for example after stop().
     */
    interface OnRadioPlayerServiceUpdateListener {
        fun onCastPlayerChange(isCastPlayer: Boolean)
        fun onSongOnAirUpdate(songOnair: SongOnair?)
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The intent is not
     * read here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }
}
