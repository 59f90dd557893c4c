/*
 * Maps each lowercase menu_type code that Gson reads to a drawer section kind.
 */
package net.zalmeza.ria60it.model

import com.google.gson.annotations.SerializedName

/**
 * The section a drawer item opens.
 */
enum class MenuType {
    @SerializedName("onair") ONAIR,
    @SerializedName("alternative") ALTERNATIVE,
    @SerializedName("podcast") PODCAST,
    @SerializedName("vod") VOD,
    @SerializedName("webview") WEBVIEW
}
