/*
 * Fetches the station's JSON over HTTP GET and turns it into model objects with Gson. Every public
 * method passes a url, a parse lambda and a deliver step to request. request reads and parses the
 * response on a pool thread, then posts either deliver or callback.onError to the main looper.
 * getRadio chains two requests: the startup document, then getMainScreen for its list. The
 * executor and handler are shared by all API instances, while each instance has its own Gson.
 */
package net.zalmeza.ria60it.api

import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

import net.zalmeza.ria60it.Config
import net.zalmeza.ria60it.model.Episode
import net.zalmeza.ria60it.model.MainScreenList
import net.zalmeza.ria60it.model.Podcast
import net.zalmeza.ria60it.model.Radio
import net.zalmeza.ria60it.model.RootResponse
import net.zalmeza.ria60it.model.SongOnair
import net.zalmeza.ria60it.model.Station
import net.zalmeza.ria60it.model.VOD
import net.zalmeza.ria60it.model.VODDetailResponse
import net.zalmeza.ria60it.model.VODResponse

import timber.log.Timber

/**
 * The station's JSON API. Each request runs on a background thread and its callback on the main
 * thread. A relative url (e.g. "androidauto.json") is read from Config.baseURL.
 */
class API {

    private val gson = Gson()

    /**
     * The radio with its main screen already loaded into mainScreenList. A main screen that cannot
     * be loaded leaves the list empty.
     */
    fun getRadio(callback: ApiCallback<Radio>) {
        // A radio that parses as null becomes an "Empty response" error, not a success.
        request(Config.baseURL + Config.apiStartup, { gson.fromJson(it, RootResponse::class.java).radio }, { radio ->
            radio.mainScreenList = ArrayList()
            if (radio.mainContentCount == 0) {
                callback.onSuccess(radio)
                return@request
            }
            getMainScreen(radio, object : ApiCallback<Radio> {
                override fun onSuccess(model: Radio) = callback.onSuccess(model)
                // A failed main screen still counts as success. getMainScreen assigns the list
                // only on success, so the radio goes out with the empty list set above.
                override fun onError(error: String) = callback.onSuccess(radio)
            })
        }, callback)
    }

    /**
     * Loads the main screen into the given radio's mainScreenList (a new list object).
     */
    fun getMainScreen(radio: Radio, callback: ApiCallback<Radio>) {
        val url = radio.mainScreenContent ?: Config.apiDefaultMainScreen
        request(url, { gson.fromJson<List<MainScreenList>>(it, object : TypeToken<List<MainScreenList>>() {}.type) }, {
            // Replaces the list on the same radio object with a mutable copy of the parsed one;
            // that radio is then passed on.
            radio.mainScreenList = it.toMutableList()
            callback.onSuccess(radio)
        }, callback)
    }

    fun getStations(url: String, callback: ApiCallback<List<Station>>) {
        request(url, { gson.fromJson<List<Station>>(it, object : TypeToken<List<Station>>() {}.type) }, callback::onSuccess, callback)
    }

    fun getPodcasts(url: String, callback: ApiCallback<List<Podcast>>) {
        request(url, { gson.fromJson<List<Podcast>>(it, object : TypeToken<List<Podcast>>() {}.type) }, callback::onSuccess, callback)
    }

    fun getPodcastDetail(podcast: Podcast, callback: ApiCallback<List<Episode>>) {
        request(podcast.url, { gson.fromJson<List<Episode>>(it, object : TypeToken<List<Episode>>() {}.type) }, callback::onSuccess, callback)
    }

    fun getVODs(url: String, callback: ApiCallback<List<VOD>>) {
        request(url, { gson.fromJson(it, VODResponse::class.java).vods.items }, callback::onSuccess, callback)
    }

    fun getVODDetail(vod: VOD, callback: ApiCallback<List<Episode>>) {
        request(vod.url, { gson.fromJson(it, VODDetailResponse::class.java).vodDetail.episodes }, callback::onSuccess, callback)
    }

    fun getSongOnair(url: String, callback: ApiCallback<SongOnair>) {
        request(url, { gson.fromJson(it, SongOnair::class.java) }, callback::onSuccess, callback)
    }

    /**
     * parse turns the body into T, deliver receives it, and callback is used only for onError. A
     * url holding "://" is used as it is; "stations.json" becomes Config.baseURL +
     * "stations.json".
     */
    private fun <T> request(url: String, parse: (String) -> T?, deliver: (T) -> Unit, callback: ApiCallback<*>) {
        val address = if (url.contains("://")) url else Config.baseURL + url
        executor.execute {
            val result = try {
                val connection = URL(address).openConnection() as HttpURLConnection
                connection.connectTimeout = TIMEOUT
                connection.readTimeout = TIMEOUT
                try {
                    // Any status but 200, such as 204 or 404, becomes an error whose message is,
                    // for example, "HTTP 404".
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        throw IllegalStateException("HTTP ${connection.responseCode}")
                    }
                    parse(connection.inputStream.bufferedReader().use { it.readText() })
                        ?: throw IllegalStateException("Empty response")
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Network, status and Gson errors all land here. The exception itself becomes the
                // result, so the main thread can tell it apart from a parsed value.
                Timber.e(e, "GET $address")
                e
            }
            mainHandler.post {
                // The cast is unchecked because T is erased; any result that is not an Exception
                // came from parse. A null message falls back to toString.
                @Suppress("UNCHECKED_CAST")
                if (result is Exception) callback.onError(result.message ?: result.toString()) else deliver(result as T)
            }
        }
    }

    companion object {
        private const val TIMEOUT = 15000
        /**
         * A cached pool reuses idle threads and starts a new one when none is free.
         */
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
