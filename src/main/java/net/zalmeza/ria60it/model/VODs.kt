package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * The VOD shows, read from the JSON "item" array.
 */
@Parcelize
data class VODs(
    @SerializedName("item") val items: List<VOD> = emptyList()
) : Parcelable
