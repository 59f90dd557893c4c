/*
 * Radio holds one station's settings, read by Gson through the serialized names, and is Parcelable
 * so it can be passed between Android components. Each of the three computed properties builds a
 * new object on every read: a MainScreen entry, a Station summary or a playable media browser
 * item. mainScreenList has no serialized name and starts as an empty list.
 */
package net.zalmeza.ria60it.model

import android.net.Uri
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Radio(
    @SerializedName("id") val id: Int,
    @SerializedName("station_name") val stationName: String,
    @SerializedName("station_subtitle") val stationSubtitle: String,
    @SerializedName("station_type") val stationType: StationType,
    @SerializedName("full_screen_player") val fullScreenPlayer: Boolean,
    @SerializedName("main_stream") val mainStream: String,
    @SerializedName("main_stream_hd") val mainStreamHD: String?,
    @SerializedName("song_onair") val songOnAir: String,
    @SerializedName("song_onair_refresh") val songOnAirRefresh: Int,
    @SerializedName("onair_picture") val onairPicture: String,
    @SerializedName("onair_picture_refresh") val onairPictureRefresh: Int,
    @SerializedName("main_screen_content_refresh") val mainScreenContentRefresh: Int,
    @SerializedName("default_picture") val defaultPicture: String,
    @SerializedName("default_coverart") val defaultCoverArt: String,
    @SerializedName("main_screen_content") val mainScreenContent: String?,
    @SerializedName("main_content_count") val mainContentCount: Int,
    @SerializedName("save_track") val saveTrack: Boolean,
    @SerializedName("recently_played") val recentlyPlayed: Boolean,
    @SerializedName("menu") val menu: Menu,
    var mainScreenList: MutableList<MainScreenList> = ArrayList()
) : Parcelable {

    /**
     * The station type is turned into the matching MainScreenType, and only its value is passed
     * on; the last two arguments are always null. The when has no else branch, so a new
     * StationType constant won't compile until it gets a branch here.
     */
    val mainScreen: MainScreen
        get() = MainScreen(
            this.id,
            this.stationName,
            this.stationSubtitle,
            when (this.stationType) {
                StationType.RADIO -> MainScreenType.RADIO
                StationType.PODCAST -> MainScreenType.PODCAST
                StationType.TV -> MainScreenType.TV
                StationType.VOD -> MainScreenType.VOD
            }.value,
            mainStream,
            mainStreamHD,
            songOnAir,
            defaultPicture,
            defaultCoverArt,
            null,
            null
        )

    /**
     * The argument order here puts defaultCoverArt before defaultPicture, the reverse of
     * MainScreen, so keep the two in step with their constructors.
     */
    val station: Station
        get() = Station(
            this.id,
            this.stationName,
            this.stationSubtitle,
            this.stationType,
            mainStream,
            mainStreamHD,
            songOnAir,
            defaultCoverArt,
            defaultPicture
        )

    val mediaItem: MediaBrowserCompat.MediaItem
        get() {
            // The media id is the numeric id as text, so id 7 becomes "7", and the icon comes from
            // the cover art, not the default picture.
            val description: MediaDescriptionCompat = MediaDescriptionCompat.Builder()
                .setMediaId(id.toString())
                .setIconUri(Uri.parse(defaultCoverArt))
                .setTitle(stationName)
                .setSubtitle(stationSubtitle)
                .build()
            // FLAG_PLAYABLE alone marks the item as playable, not browsable.
            return MediaBrowserCompat.MediaItem(
                description,
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
            )
        }

}
