/*
 * Hosts the app's main screen: a navigation drawer whose entries come from the Radio passed in the
 * launching intent, a content area that swaps fragments, and a mini and a full player that mirror
 * playback. The activity starts and binds RadioPlayerService in onStart, hands the service to a
 * RadioPlayer wrapper once connected, and only then attaches player and button listeners; onStop
 * detaches them and unbinds. Fragment callbacks funnel into play(), which either feeds audio
 * stations to the RadioPlayer or launches VideoViewActivity for TV and VOD. The three updateUI
 * overloads share currentStation and currentSongOnair and redraw both players from station, song
 * or playback state.
 */
package net.zalmeza.ria60it.ui.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.RadioPlayer.RadioPlayer
import net.zalmeza.ria60it.RadioPlayer.RadioPlayerService
import net.zalmeza.ria60it.databinding.ActivityMainBinding
import net.zalmeza.ria60it.databinding.DialogLayoutBinding
import net.zalmeza.ria60it.databinding.FragmentMiniPlayerBinding
import net.zalmeza.ria60it.databinding.FullPlayerBinding
import net.zalmeza.ria60it.databinding.NavHeaderMainBinding
import net.zalmeza.ria60it.db.DataSource
import net.zalmeza.ria60it.model.Episode
import net.zalmeza.ria60it.model.MainScreen
import net.zalmeza.ria60it.model.MainScreenType
import net.zalmeza.ria60it.model.MenuType
import net.zalmeza.ria60it.model.Podcast
import net.zalmeza.ria60it.model.Radio
import net.zalmeza.ria60it.model.SongOnair
import net.zalmeza.ria60it.model.Station
import net.zalmeza.ria60it.model.StationType
import net.zalmeza.ria60it.model.VOD
import net.zalmeza.ria60it.ui.fragments.EpisodeFragment
import net.zalmeza.ria60it.ui.fragments.OnAirFragment
import net.zalmeza.ria60it.ui.fragments.PodcastsFragment
import net.zalmeza.ria60it.ui.fragments.SavedSongsFragment
import net.zalmeza.ria60it.ui.fragments.StationsFragment
import net.zalmeza.ria60it.ui.fragments.VODFragment
import net.zalmeza.ria60it.ui.fragments.WebViewFragment
import net.zalmeza.ria60it.ui.views.MainScreenPlayButton
import timber.log.Timber

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnAirFragment.OnFragmentInteractionListener, StationsFragment.OnListFragmentInteractionListener,
    PodcastsFragment.OnPodcastListFragmentInteractionListener, VODFragment.OnVODListFragmentInteractionListener,
    EpisodeFragment.OnEpisodeListFragmentInteractionListener, OnAirFragment.OnSectionInteractionListener,
    SavedSongsFragment.OnSavedSongsFragmentInteractionListener {
    /**
     * Wrapper around the service's player; it is bound to the service in onServiceConnected and
     * unbound in onServiceDisconnected and onStop.
     */
    private val radioPlayer = RadioPlayer()
    private lateinit var binding: ActivityMainBinding
    private lateinit var miniPlayerBinding: FragmentMiniPlayerBinding
    private lateinit var fullPlayerBinding: FullPlayerBinding
    /**
     * Name of the SharedPreferences file; the only key read or written in this activity is "hd".
     */
    private var myPreferences = "myPrefs"
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Station treated as current for display and HD replays; play() sets it, but clears it again
     * for TV and VOD, which play in another activity.
     */
    private var currentStation: Station? = null
    /**
     * Last song passed to updateUI(SongOnair?), null included; the save button acts on this value.
     */
    private var currentSongOnair: SongOnair? = null
    /**
     * Configuration read from the launching intent in onCreate before anything else uses it; the
     * service connection, menu and player UI all depend on it.
     */
    private lateinit var radio: Radio

    /**
     * Thresholds for the downward fling in setupListeners: the pointer must travel more than
     * SWIPE_MIN_DISTANCE pixels down and move faster than SWIPE_THRESHOLD_VELOCITY pixels per
     * second vertically.
     */
    val SWIPE_MIN_DISTANCE = 120
    val SWIPE_THRESHOLD_VELOCITY = 200

    /**
     * Fragment cache keyed by menu item id, which setupMenu makes equal to the index in
     * radio.menu.items, so revisiting a drawer entry reuses the same instance; key 0 is the one
     * updateOnAirButtonState inspects.
     */
    private val fragments: MutableMap<Int, Fragment> = HashMap()
    private val dataSource = DataSource()

    /**
     * Tells onStop whether unbinding is needed; set on connect, cleared on disconnect or in
     * onStop.
     */
    private var isRadioPlayerServiceBound = false
    private val radioPlayerServiceConnection = object : ServiceConnection {
        // Runs each time binding completes. Cast support is optional: if getting the shared
        // CastContext throws, the player is bound with null instead. Player listeners are attached
        // only after bind, mirroring their removal before unbind.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as RadioPlayerService.LocalBinder
            radioPlayer.bind(binder.service, fullPlayerBinding.exoSeekBar, try {
                CastContext.getSharedInstance(this@MainActivity)
            } catch (e: Exception) {
                Timber.e(e, "Cast is not available on this device")
                null
            })
            // The service receives the same refresh setting from radio that radioPlayerListener
            // checks before showing song updates.
            binder.service.songOnAirRefresh = radio.songOnAirRefresh
            isRadioPlayerServiceBound = true
            setupPlayerListeners()
            // When the service already holds a station, the screen is rebuilt from the service's
            // station, current song and player state rather than starting blank; the seek bar
            // shows only for podcasts and the mini player only outside full-screen mode.
            if (binder.service.station != null) {
                currentStation = binder.service.station
                radioPlayer.station = binder.service.station
                updateUI(binder.service.station)
                updateUI(binder.service.currentSongOnair)
                updateUI(binder.service.currentPlayer.playWhenReady, binder.service.currentPlayer.playbackState)
                if (binder.service.station?.stationType == StationType.PODCAST) {
                    fullPlayerBinding.exoSeekBar.visibility = View.VISIBLE
                } else {
                    fullPlayerBinding.exoSeekBar.visibility = View.GONE
                }
                if (!radio.fullScreenPlayer) {
                    miniPlayerBinding.root.visibility = View.VISIBLE
                }
            }
            // In full-screen mode the activity always treats radio.station as current, but writes
            // it into the service only when the service has no station, so one already set there
            // is kept.
            if (radio.fullScreenPlayer) {
                currentStation = radio.station
                radioPlayer.station = radio.station
                if(binder.service.station == null) {
                    binder.service.station = radio.station
                }
            }
        }

        // Called when the connection is lost while still bound; detaches the same listeners and
        // player as onStop, but without calling unbindService.
        override fun onServiceDisconnected(name: ComponentName) {
            isRadioPlayerServiceBound = false
            removePlayerListeners()
            radioPlayer.unbind()
        }
    }
    /**
     * Forwards ExoPlayer's play-when-ready flag and playback state to the button redraw; attached
     * in setupPlayerListeners.
     */
    val playerListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            updateUI(playWhenReady, playbackState)
        }
    }
    /**
     * Receives song-on-air changes from RadioPlayer and redraws both players with them.
     */
    val radioPlayerListener = object : RadioPlayer.OnRadioPlayerUpdateListener {
        override fun onSongOnAirUpdate(songOnair: SongOnair?) {
            Timber.d("Called here: $songOnair")
            // With a songOnAirRefresh of 0, song-on-air updates from the player are not shown, and
            // the display keeps the station info.
            if(radio.songOnAirRefresh==0) return
            updateUI(songOnair)
        }
    }

    /**
     * A station tapped in StationsFragment starts playing at once; a null item is ignored.
     */
    override fun onListFragmentInteraction(item: Station?) {
        item?.let { play(it) }
    }

    /**
     * Opens the podcast's episode list in place of the current content and puts it on the back
     * stack, so Back returns to the podcast list; choosing a drawer entry clears such entries.
     */
    override fun onPodcastListFragmentInteraction(item: Podcast?) {
        item?.let {
            val fragment =
                EpisodeFragment.newInstance(0, it, null, 1, it.title)
            supportFragmentManager.beginTransaction().replace(R.id.flContent, fragment, "PodcastDetailEpisodeFragment")
                .addToBackStack(null).commit()

        }
    }

    /**
     * Same as the podcast case, but the VOD goes in the other argument slot and the fragment gets
     * its own tag.
     */
    override fun onVODListFragmentInteraction(item: VOD?) {
        item?.let {
            val fragment =
                EpisodeFragment.newInstance(0, null, it, 1, it.title)
            supportFragmentManager.beginTransaction().replace(R.id.flContent, fragment, "VODDetailEpisodeFragment")
                .addToBackStack(null).commit()
        }
    }

    /**
     * Plays the Station derived from the tapped episode; play() decides between the audio player
     * and VideoViewActivity by its type.
     */
    override fun onEpisodeListFragmentInteraction(item: Episode?) {
        item?.let {
            play(it.station)
        }
    }

    /**
     * Acts as a toggle for the main station. Example: if radio.station is playing, the tap stops
     * it and returns; if some other station is playing, that one is stopped and radio.station
     * starts; if nothing plays, radio.station starts.
     */
    override fun onPlayButton(button: MainScreenPlayButton) {
        if (radioPlayer.isPlaying()) {
            radioPlayer.stop()
            if (radioPlayer.station?.id == radio.station.id) {
                return
            }
        }
        play(radio.station)
    }

    /**
     * Pushes the saved-songs list onto the back stack under the given title.
     */
    override fun onSeeAllInteraction(title: String) {
        val fragment = SavedSongsFragment.newInstance(1, title)
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, fragment, "SavedSongsFragment")
            .addToBackStack(null).commit()
    }

    override fun onMainScreen(mainScreen: MainScreen) {
        handleMainScreen(mainScreen)
    }

    /**
     * Song taps from the on-air screen and from the saved-songs list lead to the same dialog.
     */
    override fun onSongOnair(songOnair: SongOnair) {
        showSongOnairDialog(songOnair)
    }

    override fun onSavedSongsListFragmentInteraction(songOnair: SongOnair) {
        showSongOnairDialog(songOnair)
    }

    /**
     * Claims the options menu without adding items, so the toolbar shows no overflow entries.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Shows one song with the track as title and the artist as message, plus a custom view whose
     * buttons each end by dismissing the dialog.
     */
    private fun showSongOnairDialog(songOnair: SongOnair) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(songOnair.trackName)
        builder.setMessage(songOnair.artistName)

        val dialog = builder.create()
        val dialogBinding = DialogLayoutBinding.inflate(layoutInflater)
        dialog.setView(dialogBinding.root)
        dialogBinding.cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.delete.setOnClickListener {
            // Removes the song through DataSource.
            dataSource.deleteSongOnair(songOnair)
            dialog.dismiss()
        }
        dialogBinding.appleMusic.setOnClickListener {
            // Hands trackViewUrl to whichever app handles ACTION_VIEW for it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(songOnair.trackViewUrl))
            startActivity(intent)
            dialog.dismiss()
        }
        dialogBinding.listenPreview.setOnClickListener {
            // Plays the song's station with isRecentlyPlayed false, so the preview is not recorded
            // as recently played.
            play(songOnair.station, false)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * True only when the player holds a station whose id equals radio.id; with no station loaded
     * it returns false.
     */
    fun isMainStation(): Boolean {
        radioPlayer.station?.id?.let {
            if (it == this.radio.id) return true
        }
        return false
    }

    /**
     * Order matters: the view bindings must exist and radio must be read before the mode setup,
     * since setupFullScreen and setupNoneFullScreen use both. The intent must carry a Radio under
     * "radio"; without it the cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        miniPlayerBinding = binding.contentMain.miniPlayer
        fullPlayerBinding = binding.contentMain.fullPlayer
        setSupportActionBar(binding.toolbar)

        radio = intent.getParcelableExtra<Parcelable>("radio") as Radio
        sharedPreferences = getSharedPreferences(myPreferences, Context.MODE_PRIVATE)

        // Full-screen mode shows only the player, with no drawer, action bar, swipe gesture or
        // close button; the other mode builds the drawer and opens its first entry.
        if (radio.fullScreenPlayer) {
            setupFullScreen()
        } else {
            setupNoneFullScreen()
        }

        // When radio disables saving tracks, both the save button and its spacer are removed from
        // the layout.
        if (!radio.saveTrack) {
            fullPlayerBinding.fullPlayerSave.visibility = View.GONE
            fullPlayerBinding.fullPlayerSaveSpace.visibility = View.GONE
        }

        // Connects the full player's cast button to the Cast route picker.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, fullPlayerBinding.fullPlayerCast)

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                // Back is consumed in order: close the drawer, then hide the full player. Only
                // then does the callback disable itself and re-dispatch, so the default handling
                // runs instead of this callback being called again, and then enable itself for the
                // next Back.
                override fun handleOnBackPressed() {
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                    } else if (!isFullPlayerHidden) {
                        toggleFullPlayer()
                    } else {
                        this.isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        this.isEnabled = true
                    }
                }
            })

        CoroutineScope(Dispatchers.IO).launch {
        }
    }

    /**
     * Builds the drawer variant: toggle icon, drawer menu from radio, the swipe gesture on the
     * full player, a hidden full player, then the first menu entry.
     */
    fun setupNoneFullScreen() {
        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // syncState after adding the listener brings the toggle icon in line with the drawer's
        // current open state.
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)

        setupMenu()
        setupListeners()
        fullPlayerBinding.root.visibility = View.GONE
        fullPlayerBinding.fullPlayerFullScreenTitle.visibility = View.GONE
        // With an empty menu nothing is selected and the content area stays empty; otherwise the
        // item with id 0, which setupMenu gives to the first entry, is opened and checked.
        if (radio.menu.items.isNotEmpty()) {
            onNavigationItemSelected(binding.navView.menu.getItem(0))
            supportActionBar?.title = radio.menu.items[0].label
            binding.navView.menu.findItem(0).isChecked = true
        }
    }

    /**
     * Makes the full player the whole screen with the station name as heading; the seek bar starts
     * hidden until a podcast is played.
     */
    fun setupFullScreen() {
        fullPlayerBinding.root.visibility = View.VISIBLE
        supportActionBar?.hide()
        fullPlayerBinding.exoSeekBar.visibility = View.GONE
        fullPlayerBinding.fullPlayerClose.visibility = View.GONE
        fullPlayerBinding.fullPlayerFullScreenTitle.visibility = View.VISIBLE
        fullPlayerBinding.fullPlayerFullScreenTitle.text = radio.stationName
    }

    /**
     * startService before bindService keeps the service running after onStop unbinds, so playback
     * can go on while the activity is stopped; the bind then leads to onServiceConnected.
     */
    override fun onStart() {
        super.onStart()
        val intent = Intent(this, RadioPlayerService::class.java)
        startService(intent)
        bindService(intent, radioPlayerServiceConnection, BIND_AUTO_CREATE)
    }

    /**
     * Listeners are removed and the player unbound before unbindService, the reverse of the order
     * used on connect.
     */
    override fun onStop() {
        super.onStop()
        if (isRadioPlayerServiceBound) {
            removePlayerListeners()
            radioPlayer.unbind()
            unbindService(radioPlayerServiceConnection)
            isRadioPlayerServiceBound = false
        }
    }

    /**
     * Adds one drawer item per radio menu entry with id and order equal to its index, which
     * onNavigationItemSelected relies on to look the entry back up. Example: the third entry gets
     * id 2, and tapping it reads radio.menu.items[2].
     */
    private fun setupMenu() {
        val menu = binding.navView.menu
        var i = 0
        radio.menu.items.forEach { item ->
            menu.add(0, i, i, item.label)

            // Icon names menu0 through menu40 map to drawables of the same name; any other name
            // leaves the item without an icon.
            when (item.icon) {
                "menu0" -> menu.findItem(i).setIcon(R.drawable.menu0)
                "menu1" -> menu.findItem(i).setIcon(R.drawable.menu1)
                "menu2" -> menu.findItem(i).setIcon(R.drawable.menu2)
                "menu3" -> menu.findItem(i).setIcon(R.drawable.menu3)
                "menu4" -> menu.findItem(i).setIcon(R.drawable.menu4)
                "menu5" -> menu.findItem(i).setIcon(R.drawable.menu5)
                "menu6" -> menu.findItem(i).setIcon(R.drawable.menu6)
                "menu7" -> menu.findItem(i).setIcon(R.drawable.menu7)
                "menu8" -> menu.findItem(i).setIcon(R.drawable.menu8)
                "menu9" -> menu.findItem(i).setIcon(R.drawable.menu9)
                "menu10" -> menu.findItem(i).setIcon(R.drawable.menu10)
                "menu11" -> menu.findItem(i).setIcon(R.drawable.menu11)
                "menu12" -> menu.findItem(i).setIcon(R.drawable.menu12)
                "menu13" -> menu.findItem(i).setIcon(R.drawable.menu13)
                "menu14" -> menu.findItem(i).setIcon(R.drawable.menu14)
                "menu15" -> menu.findItem(i).setIcon(R.drawable.menu15)
                "menu16" -> menu.findItem(i).setIcon(R.drawable.menu16)
                "menu17" -> menu.findItem(i).setIcon(R.drawable.menu17)
                "menu18" -> menu.findItem(i).setIcon(R.drawable.menu18)
                "menu19" -> menu.findItem(i).setIcon(R.drawable.menu19)
                "menu20" -> menu.findItem(i).setIcon(R.drawable.menu20)
                "menu21" -> menu.findItem(i).setIcon(R.drawable.menu21)
                "menu22" -> menu.findItem(i).setIcon(R.drawable.menu22)
                "menu23" -> menu.findItem(i).setIcon(R.drawable.menu23)
                "menu24" -> menu.findItem(i).setIcon(R.drawable.menu24)
                "menu25" -> menu.findItem(i).setIcon(R.drawable.menu25)
                "menu26" -> menu.findItem(i).setIcon(R.drawable.menu26)
                "menu27" -> menu.findItem(i).setIcon(R.drawable.menu27)
                "menu28" -> menu.findItem(i).setIcon(R.drawable.menu28)
                "menu29" -> menu.findItem(i).setIcon(R.drawable.menu29)
                "menu30" -> menu.findItem(i).setIcon(R.drawable.menu30)
                "menu31" -> menu.findItem(i).setIcon(R.drawable.menu31)
                "menu32" -> menu.findItem(i).setIcon(R.drawable.menu32)
                "menu33" -> menu.findItem(i).setIcon(R.drawable.menu33)
                "menu34" -> menu.findItem(i).setIcon(R.drawable.menu34)
                "menu35" -> menu.findItem(i).setIcon(R.drawable.menu35)
                "menu36" -> menu.findItem(i).setIcon(R.drawable.menu36)
                "menu37" -> menu.findItem(i).setIcon(R.drawable.menu37)
                "menu38" -> menu.findItem(i).setIcon(R.drawable.menu38)
                "menu39" -> menu.findItem(i).setIcon(R.drawable.menu39)
                "menu40" -> menu.findItem(i).setIcon(R.drawable.menu40)
            }

            i += 1
        }
        // Exclusive checking, so only one drawer item shows as selected at a time.
        menu.setGroupCheckable(0, true, true)

        // The header is inflated from code and filled with the station name and subtitle over a
        // fixed cover image.
        val bindingHeader = NavHeaderMainBinding.bind(binding.navView.inflateHeaderView(R.layout.nav_header_main))
        bindingHeader.titleTextView.text = radio.stationName
        bindingHeader.subtitleTextView.text = radio.stationSubtitle

        bindingHeader.imageView.setImageResource(R.drawable.default_cover1000)
    }

    /**
     * Clears every back-stack entry (episode lists, saved songs, web pages) first, then shows the
     * cached fragment for the entry, creating it on the first visit from the entry's menuType. The
     * replace is not added to the back stack, so Back does not switch between drawer entries.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val menuItem = radio.menu.items[item.itemId]
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        binding.toolbar.title = menuItem.label

        if (fragments[item.itemId] == null) {
            val fragment = when (menuItem.menuType) {
                MenuType.ONAIR -> OnAirFragment.newInstance(radio, menuItem.label)
                MenuType.ALTERNATIVE -> StationsFragment.newInstance(
                    1,
                    menuItem.apiURL,
                    menuItem.label
                )
                MenuType.PODCAST -> PodcastsFragment.newInstance(
                    1,
                    menuItem.apiURL,
                    menuItem.label
                )
                MenuType.VOD -> VODFragment.newInstance(
                    1,
                    menuItem.apiURL,
                    menuItem.label
                )
                MenuType.WEBVIEW -> WebViewFragment.newInstance(menuItem.webViewURL, menuItem.label)
            }
            fragments[item.itemId] = fragment
        }

        // The menu label doubles as the fragment tag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, fragments[item.itemId]!!, menuItem.label)
            .commit()

        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Stations without a stream are ignored and the display stays as it was. The recently played
     * list is updated only when the caller allows it and radio enables the feature; song previews
     * pass false.
     */
    private fun play(station: Station, isRecentlyPlayed: Boolean = true) {
        val url = station.stream ?: return
        currentStation = station
        updateUI(station)
        if (isRecentlyPlayed && radio.recentlyPlayed) {
            dataSource.updateRecentlyPlayed(station.mainScreen)
        }
        when (station.stationType) {
            StationType.RADIO, StationType.PODCAST -> {
                miniPlayerBinding.root.visibility = View.VISIBLE
                // The previous stream is stopped before the new station is loaded and started.
                radioPlayer.stop()
                radioPlayer.load(station)
                radioPlayer.play()
                if (station.stationType == StationType.PODCAST) {
                    fullPlayerBinding.exoSeekBar.visibility = View.VISIBLE
                } else {
                    fullPlayerBinding.exoSeekBar.visibility = View.GONE
                }
            }
            // Video types play in VideoViewActivity: the mini player hides, the audio player is
            // reset and currentStation cleared, so later updateUI(null) calls fall back to
            // radio.station. liveStream is true for TV and false for VOD.
            StationType.TV, StationType.VOD -> {
                miniPlayerBinding.root.visibility = View.GONE
                radioPlayer.reset()
                currentStation = null
                val intent = Intent(this@MainActivity, VideoViewActivity::class.java)
                intent.putExtra("media", url)
                intent.putExtra(
                    "liveStream",
                    station.stationType == StationType.TV
                )
                intent.putExtra("title", station.title)
                startActivityForResult(intent, 1)
            }
        }
    }

    /**
     * A null song redraws station info through updateUI(currentStation); otherwise artwork, artist
     * and track fill both players. The save button is enabled only for real songs and shows as
     * selected when DataSource already has this song.
     */
    fun updateUI(songOnair: SongOnair?) {
        currentSongOnair = songOnair
        if (songOnair == null) {
            updateUI(currentStation)
            return
        }
        miniPlayerBinding.miniPlayerSubtitle.visibility = View.VISIBLE

        Glide.with(applicationContext)
            .load(songOnair.artworkUrl)
            .into(miniPlayerBinding.miniPlayerImage)
        Glide.with(applicationContext)
            .load(songOnair.artworkUrl)
            .into(fullPlayerBinding.fullPlayerImage)

        miniPlayerBinding.miniPlayerTitle.text = songOnair.artistName
        fullPlayerBinding.fullPlayerTitle.text = songOnair.artistName

        miniPlayerBinding.miniPlayerSubtitle.text = songOnair.trackName
        fullPlayerBinding.fullPlayerSubtitle.text = songOnair.trackName
        fullPlayerBinding.fullPlayerSave.isEnabled = songOnair.isSong
        if (songOnair.isSong) {
            fullPlayerBinding.fullPlayerSave.isSelected = (dataSource.isSongOnairExists(songOnair))
        }
    }

    /**
     * Draws station info into both players. The save button is always disabled and unselected here
     * because no song is showing. A null station falls back to radio.station; RADIO stations use
     * defaultCoverart and all other types their picture.
     */
    private fun updateUI(station: Station?) {
        fullPlayerBinding.fullPlayerSave.isEnabled = false
        fullPlayerBinding.fullPlayerSave.isSelected = false

        val properStation = station ?: radio.station

        if (properStation.stationType == StationType.RADIO) {
            Glide.with(applicationContext)
                .load(properStation.defaultCoverart).into(miniPlayerBinding.miniPlayerImage)
            Glide.with(applicationContext)
                .load(properStation.defaultCoverart).into(fullPlayerBinding.fullPlayerImage)
        } else {
            Glide.with(applicationContext)
                .load(properStation.picture).into(miniPlayerBinding.miniPlayerImage)
            Glide.with(applicationContext)
                .load(properStation.picture).into(fullPlayerBinding.fullPlayerImage)
        }
        miniPlayerBinding.miniPlayerTitle.text = properStation.title
        fullPlayerBinding.fullPlayerTitle.text = properStation.title
        fullPlayerBinding.fullPlayerSubtitle.text = properStation.subtitle
        if (properStation.title.contains("")) {
            fullPlayerBinding.fullPlayerTitle2.setText(properStation.title)
        } else {
            fullPlayerBinding.fullPlayerTitle2.setText("${properStation.title}")
        }

        // The HD button is enabled only for stations with HD and shown as on only when the stored
        // "hd" preference is true, which defaults to false.
        fullPlayerBinding.fullPlayerHd.isEnabled = properStation.hasHD

        if(properStation.hasHD) {
            fullPlayerBinding.fullPlayerHd.isSelected = sharedPreferences.getBoolean("hd", false)
        }
        else {
            fullPlayerBinding.fullPlayerHd.isSelected = false
        }

        // An empty subtitle hides the mini player's subtitle line instead of leaving a blank row.
        if(properStation.subtitle.isEmpty()) {
            miniPlayerBinding.miniPlayerSubtitle.visibility = View.GONE
        }
        else {
            miniPlayerBinding.miniPlayerSubtitle.visibility = View.VISIBLE
            miniPlayerBinding.miniPlayerSubtitle.text = properStation.subtitle
        }
    }

    /**
     * A downward fling on the full player toggles it. Example: pressing at y=300 and releasing at
     * y=450 with vertical speed 800 gives 150 > 120 and 800 > 200, so toggleFullPlayer runs; an
     * upward fling gives a negative distance and is ignored, as is a fling without a start event.
     */
    fun setupListeners() {
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?, e2: MotionEvent, velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (e1 != null && e2.y - e1.y > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    toggleFullPlayer()
                }
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
        // The touch listener reports whatever the detector says it consumed.
        fullPlayerBinding.root.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(
                event
            )
        }
    }

    /**
     * Redraws the play and pause buttons of both players and forwards the same state to the on-air
     * fragment. Idle and ended show play; buffering and ready show pause only while playWhenReady
     * is true, so a ready but paused player shows play.
     */
    fun updateUI(playWhenReady: Boolean, playbackState: Int) {
        updateOnAirButtonState(playWhenReady, playbackState)
        when (playbackState) {
            Player.STATE_IDLE, Player.STATE_ENDED -> {
                miniPlayerBinding.miniPlayerPause.visibility = View.GONE
                fullPlayerBinding.fullPlayerPause.visibility = View.GONE

                miniPlayerBinding.miniPlayerPlay.visibility = View.VISIBLE
                fullPlayerBinding.fullPlayerPlay.visibility = View.VISIBLE
            }
            Player.STATE_BUFFERING, Player.STATE_READY -> if (playWhenReady) {
                miniPlayerBinding.miniPlayerPause.visibility = View.VISIBLE
                fullPlayerBinding.fullPlayerPause.visibility = View.VISIBLE

                miniPlayerBinding.miniPlayerPlay.visibility = View.GONE
                fullPlayerBinding.fullPlayerPlay.visibility = View.GONE
            } else {
                miniPlayerBinding.miniPlayerPause.visibility = View.GONE
                fullPlayerBinding.fullPlayerPause.visibility = View.GONE

                miniPlayerBinding.miniPlayerPlay.visibility = View.VISIBLE
                fullPlayerBinding.fullPlayerPlay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Wires player events and every player button; called only from onServiceConnected after bind
     * and undone by removePlayerListeners.
     */
    private fun setupPlayerListeners() {
        radioPlayer.getPlayer()?.addListener(playerListener)
        // The mini player's pause button stops playback, while the full player's pauses it.
        miniPlayerBinding.miniPlayerPause.setOnClickListener { radioPlayer.stop() }
        fullPlayerBinding.fullPlayerPause.setOnClickListener { radioPlayer.pause() }
        miniPlayerBinding.miniPlayerPlay.setOnClickListener { radioPlayer.play() }
        fullPlayerBinding.fullPlayerPlay.setOnClickListener { radioPlayer.play() }
        // Redraws the current station's info first so song details leave the screen, then stops.
        fullPlayerBinding.fullPlayerStop.setOnClickListener {
            updateUI(currentStation)
            radioPlayer.stop()
        }
        fullPlayerBinding.fullPlayerClose.setOnClickListener { toggleFullPlayer() }
        miniPlayerBinding.root.setOnClickListener { toggleFullPlayer() }
        // Toggles the current song in DataSource and does nothing when no song is set; the
        // button's selected state decides whether the tap deletes or adds.
        fullPlayerBinding.fullPlayerSave.setOnClickListener {
            currentSongOnair?.apply {
                if (fullPlayerBinding.fullPlayerSave.isSelected) {
                    dataSource.deleteSongOnair(this)
                    fullPlayerBinding.fullPlayerSave.isSelected = (false)
                } else {
                    dataSource.addSongOnair(this)
                    fullPlayerBinding.fullPlayerSave.isSelected = (true)
                }
            }
        }
        // Flips the stored "hd" preference, shows the stored value on the button, and replays the
        // current station through play() so it is loaded again.
        fullPlayerBinding.fullPlayerHd.setOnClickListener {
            var state = sharedPreferences.getBoolean("hd", false)
            state = !state
            fullPlayerBinding.fullPlayerHd.isEnabled = state
            sharedPreferences.edit().putBoolean("hd", state).apply()
            fullPlayerBinding.fullPlayerHd.isSelected = sharedPreferences.getBoolean("hd", false)
            currentStation?.let { play(it) }
        }

        radioPlayer.addListener(radioPlayerListener)
    }

    /**
     * Clears the ExoPlayer listener, the RadioPlayer listener and all nine click listeners set in
     * setupPlayerListeners.
     */
    private fun removePlayerListeners() {
        radioPlayer.getPlayer()?.removeListener(playerListener)
        radioPlayer.removeListener()
        miniPlayerBinding.miniPlayerPause.setOnClickListener(null)
        fullPlayerBinding.fullPlayerPause.setOnClickListener(null)
        miniPlayerBinding.miniPlayerPlay.setOnClickListener(null)
        fullPlayerBinding.fullPlayerPlay.setOnClickListener(null)
        fullPlayerBinding.fullPlayerStop.setOnClickListener(null)
        fullPlayerBinding.fullPlayerClose.setOnClickListener(null)
        miniPlayerBinding.root.setOnClickListener(null)
        fullPlayerBinding.fullPlayerSave.setOnClickListener(null)
        fullPlayerBinding.fullPlayerHd.setOnClickListener(null)
    }

    private fun showNotImplementedToast() {
        Toast.makeText(applicationContext, "Not implemented yet!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Starts true even in full-screen mode, where the full player is already visible; the Back
     * handler and toggleFullPlayer both read it.
     */
    private var isFullPlayerHidden = true
    /**
     * Shows the full player with a slide-up and hides the action bar, or slides it down and shows
     * the action bar. When hiding, the view becomes INVISIBLE only in onAnimationEnd, so the
     * slide-down stays visible while it runs; bringToFront keeps the shown player above the
     * content.
     */
    fun toggleFullPlayer() {
        if (isFullPlayerHidden) {
            isFullPlayerHidden = false
            fullPlayerBinding.root.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
            animation.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })
            fullPlayerBinding.root.startAnimation(animation)
            supportActionBar?.hide()
            fullPlayerBinding.root.bringToFront()
        } else {
            isFullPlayerHidden = true
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
            animation.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    fullPlayerBinding.root.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            fullPlayerBinding.root.startAnimation(animation)
            supportActionBar?.show()
        }
    }

    override fun onFragmentInteraction(uri: Uri) {}
    /**
     * The player sees a key only when normal dispatch has not consumed it, because || stops at the
     * first true.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event) || radioPlayer.dispatchKeyEvent(event)
    }

    /**
     * Only the fragment cached under key 0, and only if it is an OnAirFragment, is updated: it
     * gets the real playback state while the main station is loaded, otherwise a reset.
     */
    private fun updateOnAirButtonState(playWhenReady: Boolean, playbackState: Int) {
        if (fragments.isNotEmpty()) {
            (fragments[0] as? OnAirFragment)?.let {
                if (isMainStation()) {
                    it.updateOnAirButtonState(playWhenReady, playbackState)
                } else {
                    it.resetOnAirButtonState()
                }
            }
        }
    }

    /**
     * Turns a main-screen entry into playback or a web page. Entries missing required fields are
     * ignored: podcast and VOD need media and picture, radio and TV need a stream and either
     * defaultCoverart or picture. Example: a RADIO entry with no defaultCoverart but a picture
     * uses the picture as cover art.
     */
    private fun handleMainScreen(mainScreen: MainScreen) {
        when (mainScreen.type) {
            MainScreenType.PODCAST, MainScreenType.VOD -> {
                val media = mainScreen.media ?: return
                val image = mainScreen.picture ?: return
                val episode = Episode(
                    mainScreen.id,
                    mainScreen.title,
                    mainScreen.subtitle,
                    image,
                    media
                )
                episode.type =
                    if (mainScreen.type == MainScreenType.PODCAST) StationType.PODCAST else StationType.VOD
                play(episode.station)
            }

            MainScreenType.RADIO, MainScreenType.TV -> {
                val stream = mainScreen.stream ?: return
                val coverArt = mainScreen.defaultCoverart ?: mainScreen.picture ?: return
                val stationType =
                    if (mainScreen.type == MainScreenType.RADIO) StationType.RADIO else StationType.TV

                val station = Station(
                    mainScreen.id,
                    mainScreen.title,
                    mainScreen.subtitle,
                    stationType,
                    stream,
                    mainScreen.streamHd,
                    mainScreen.songOnair,
                    coverArt,
                    mainScreen.picture,
                )
                play(station)
            }

            // Web entries open in a WebViewFragment pushed onto the back stack, unlike drawer
            // entries.
            MainScreenType.WEB -> {
                val fragment =
                    WebViewFragment.newInstance(mainScreen.url, mainScreen.title)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.flContent, fragment, "MainScreenWebFragment")
                    .addToBackStack(null).commit()
            }

            MainScreenType.NOTHING -> {}
        }
    }
}
