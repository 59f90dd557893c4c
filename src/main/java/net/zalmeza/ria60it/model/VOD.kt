package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * A video-on-demand show; url gives its episodes (VODDetailResponse).
 */
@Parcelize
data class VOD(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("url") val url: String = ""
) : Parcelable
