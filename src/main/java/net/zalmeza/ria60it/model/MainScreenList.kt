package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * One section of the main screen. sectionType picks the card layout, e.g. "slider_square" or
 * "list_rectangule_rounded_shadowed".
 */
@Parcelize
data class MainScreenList(
    @SerializedName("title") val title: String = "",
    @SerializedName("title_color") val titleColor: String = "#000000",
    @SerializedName("title_visible") val titleVisible: Boolean = true,
    @SerializedName("section_type") val sectionType: String = "",
    @SerializedName("items") val items: List<MainScreen> = emptyList(),
    @SerializedName("picture_title_visible") val pictureTitleVisible: Boolean = true,
    @SerializedName("picture_subtitle_visible") val pictureSubtitleVisible: Boolean = true
) : Parcelable
