package net.zalmeza.ria60it.model

import com.google.gson.annotations.SerializedName

/**
 * What a station or episode plays: audio (RADIO, PODCAST) in the player, video (TV, VOD) in
 * VideoViewActivity.
 */
enum class StationType {
    @SerializedName("radio") RADIO,
    @SerializedName("podcast") PODCAST,
    @SerializedName("tv") TV,
    @SerializedName("vod") VOD
}
