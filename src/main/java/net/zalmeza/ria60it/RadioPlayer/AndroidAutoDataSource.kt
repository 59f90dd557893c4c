/*
 * Builds and caches the browse tree shown by Android Auto: a root with a Stations entry and, when
 * the radio menu has a podcast item, a Podcasts entry; the station list; the podcast list; and the
 * episodes of each podcast. Each getter answers through a callback. A cached non-empty list is
 * returned at once, and otherwise the list is loaded through API and stored. getRoot must succeed
 * first because it records the URLs that getStations and getPodcasts use. getPodcasts must fill
 * podcasts before getPodcastsDetails can find a podcast by id. search only reads stations that are
 * already loaded.
 */
package net.zalmeza.ria60it.RadioPlayer

import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import net.zalmeza.ria60it.Config
import net.zalmeza.ria60it.api.API
import net.zalmeza.ria60it.api.ApiCallback
import net.zalmeza.ria60it.model.Episode
import net.zalmeza.ria60it.model.MenuType
import net.zalmeza.ria60it.model.Podcast
import net.zalmeza.ria60it.model.Radio
import net.zalmeza.ria60it.model.Station
import net.zalmeza.ria60it.model.StationType

import timber.log.Timber

class AndroidAutoDataSource {

    var radio: Radio? = null

    /**
     * Both URLs stay empty until getRoot succeeds. The stations URL then becomes the fixed Config
     * file name, and the podcasts URL becomes the first podcast menu item's URL.
     */
    internal var stationsAPIURL = ""
    internal var podcastsAPIURL = ""

    private val api = API()

    /**
     * An empty list means "not loaded". A successful load that returns no items is therefore
     * requested again on the next call.
     */
    internal var rootList: List<MediaBrowserCompat.MediaItem> = emptyList()
    internal var stationsList: List<MediaBrowserCompat.MediaItem> = emptyList()
    internal var podcastsList: List<MediaBrowserCompat.MediaItem> = emptyList()

    /**
     * These are the model objects behind the item lists. search reads stations, and
     * getPodcastsDetails looks up ids in podcasts.
     */
    var stations: List<Station> = emptyList()
    var podcasts: List<Podcast> = emptyList()

    /**
     * Both maps are keyed by the full browse id, for example "__PODCASTS_DETAILS__12", not by the
     * bare podcast id.
     */
    var podcastDetailsMap: MutableMap<String, List<MediaBrowserCompat.MediaItem>> = mutableMapOf()
    var podcastDetails: MutableMap<String, List<Episode>> = mutableMapOf()

    fun getRoot(callback: (List<MediaBrowserCompat.MediaItem>) -> Unit) {
        if (rootList.isNotEmpty()) {
            callback(rootList)
            return
        }

        api.getRadio(object : ApiCallback<Radio> {
            override fun onError(error: String) {
                // rootList is always empty here, because a non-empty list returns early. The
                // caller therefore gets no items instead of an error.
                callback(rootList)
            }

            override fun onSuccess(model: Radio) {
                radio = model
                // trovare l'API Url per le stazioni e caricarle
                val mediaItemStazioni = mutableListOf<MediaBrowserCompat.MediaItem>()

                stationsAPIURL = Config.apiAutoradio
                val descriptionStazioni =
                        MediaDescriptionCompat.Builder()
                                .setMediaId("__STATIONS__")
                                .setTitle("Stations")
                                .build()
                mediaItemStazioni.add(MediaBrowserCompat.MediaItem(descriptionStazioni, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE))

                // Only the first podcast menu item is used. If there is none, the root holds just
                // the Stations entry and podcastsAPIURL keeps its previous value.
                val menuItemPodcasts = model.menu.items.filter { it.menuType == MenuType.PODCAST }
                if (menuItemPodcasts.isNotEmpty()) {
                    podcastsAPIURL = menuItemPodcasts.first().apiURL
                    val descriptionPodcasts =
                            MediaDescriptionCompat.Builder()
                                    .setMediaId("__PODCASTS__")
                                    .setTitle("Podcasts")
                                    .build()
                    mediaItemStazioni.add(MediaBrowserCompat.MediaItem(descriptionPodcasts, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE))
                }

                // The list is stored only on success, so a failed load is retried on the next
                // call.
                rootList = mediaItemStazioni.toList()
                callback(rootList)
            }
        })
    }

    fun getStations(callback: (List<MediaBrowserCompat.MediaItem>) -> Unit) {
        if (stationsList.isNotEmpty()) {
            callback(stationsList)
            return
        }

        api.getStations(stationsAPIURL, object : ApiCallback<List<Station>> {
            override fun onError(error: String) {
                callback(stationsList)
            }

            override fun onSuccess(model: List<Station>) {
                // TV stations are dropped here, so they appear neither in the browse list nor in
                // search results.
                stations = model.filter { it.stationType != StationType.TV }
                stationsList = stations.map { it.getMediaItem() }
                callback(stationsList)
            }
        })
    }

    fun getPodcasts(callback: (List<MediaBrowserCompat.MediaItem>) -> Unit) {
        if (podcastsList.isNotEmpty()) {
            callback(podcastsList)
            return
        }

        api.getPodcasts(podcastsAPIURL, object : ApiCallback<List<Podcast>> {
            override fun onError(error: String) {
                callback(podcastsList)
            }

            override fun onSuccess(model: List<Podcast>) {
                podcasts = model
                podcastsList = podcasts.map { it.getMediaItem() }
                callback(podcastsList)
            }
        })
    }

    fun getPodcastsDetails(key: String, callback: (List<MediaBrowserCompat.MediaItem>) -> Unit) {
        // A stored entry with an empty episode list counts as missing and is requested again.
        if (podcastDetailsMap[key]?.isNotEmpty() == true) {
            callback(podcastDetailsMap[key]!!)
            return
        }

        // The id is the text after the prefix, so "__PODCASTS_DETAILS__12" gives 12. toInt throws
        // if the rest is not a number. single throws unless exactly one loaded podcast has that
        // id, which also happens when podcasts has not been loaded yet.
        val id = key.replace("__PODCASTS_DETAILS__", "").toInt()
        val podcast = podcasts.filter { it.id == id }.single()
        api.getPodcastDetail(podcast, object : ApiCallback<List<Episode>> {
            override fun onError(error: String) {
                // On failure nothing is stored and an empty list is returned.
                callback(emptyList())
            }

            override fun onSuccess(model: List<Episode>) {
                podcastDetails[key] = model
                podcastDetailsMap[key] = model.map { it.getMediaItem() }
                callback(podcastDetailsMap[key]!!)
            }
        })
    }

    /**
     * This runs synchronously over the stations already loaded, and returns null while none are
     * loaded.
     */
    fun search(query: String, extras: Bundle): Station? {
        // The Android system or app can pass extras in a couple of key in order to provide
        // focused searches, e.g. by album or by artist. Providing focused search is more
        // efficient on input devices that might be too cumbersome to type complex queries,
        // like Android Auto when the user is driving.
        val mediaFocus = extras.getString(MediaStore.EXTRA_MEDIA_FOCUS)
        var station: Station? = null

        when (mediaFocus) {
            MediaStore.Audio.Media.ENTRY_CONTENT_TYPE -> {
                // A missing title becomes empty, and contains("") matches every title. In that
                // case the first loaded station is picked.
                val title = extras.getString(MediaStore.EXTRA_MEDIA_TITLE) ?: ""
                Timber.tag(TAG).d("Focused media search: title='$title'")
                station = stations.find { it.title.contains(title, ignoreCase = true) }
            }
        }
        // For example, a focused title "jazz" that matches no station falls back to the free-text
        // query.
        if (station == null) {
            // There was no focused media search or the search produced no results. Perform a
            // generic search with the query.
            if (query.isNotBlank()) {
                Timber.tag(TAG).d("Unfocused search for '$query'")
                station = stations.find { it.title.contains(query, ignoreCase = true) }
            } else {
                // A blank query returns the first station, or null when the list is empty.
                station = stations.firstOrNull()
            }
        }
        return station

    }

}

private const val TAG = "AndroidAutoDataSource"
