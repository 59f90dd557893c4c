package net.zalmeza.ria60it.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * The song on air, as the station's song_onair URL gives it. isSong is false for jingles and
 * talk. Stored in Realm as a saved song, with the time it was saved in date.
 */
open class SongOnair(
    @SerializedName("track_name") var trackName: String = "",
    @SerializedName("artist_name") var artistName: String = "",
    @SerializedName("artwork_url") var artworkUrl: String? = null,
    @SerializedName("track_view_url") var trackViewUrl: String? = null,
    @SerializedName("preview_url") var previewUrl: String? = null,
    @SerializedName("is_song") var isSong: Boolean = false
) : RealmObject() {

    var date: Long = 0

    /**
     * The song's preview clip, played as a podcast.
     */
    val station: Station
        get() = Station(0, trackName, artistName, StationType.PODCAST, previewUrl, null, null, artworkUrl ?: "", artworkUrl)
}
