package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * The drawer menu. An item's index in items is its menu id.
 */
@Parcelize
data class Menu(
    @SerializedName("items") val items: List<Item>
) : Parcelable {

    /**
     * apiURL feeds the list sections (ALTERNATIVE, PODCAST, VOD), webViewURL the WEBVIEW section.
     * icon is "menu0".."menu40".
     */
    @Parcelize
    data class Item(
        @SerializedName("label") val label: String,
        @SerializedName("menu_type") val menuType: MenuType,
        @SerializedName("api_url") val apiURL: String = "",
        @SerializedName("webview_url") val webViewURL: String? = null,
        @SerializedName("icon") val icon: String? = null
    ) : Parcelable
}
