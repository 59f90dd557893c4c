package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

/**
 * A card of the main screen. Also stored in Realm as a recently played entry, with the time it
 * was played in date.
 */
@Parcelize
open class MainScreen(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("subtitle") var subtitle: String = "",
    @SerializedName("type") var typeValue: String = MainScreenType.NOTHING.value,
    @SerializedName("stream") var stream: String? = null,
    @SerializedName("stream_hd") var streamHd: String? = null,
    @SerializedName("song_onair") var songOnair: String? = null,
    @SerializedName("picture") var picture: String? = null,
    @SerializedName("default_coverart") var defaultCoverart: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("media") var media: String? = null
) : RealmObject(), Parcelable {

    @IgnoredOnParcel
    var date: Long = 0

    val type: MainScreenType
        get() = MainScreenType.from(typeValue)
}
