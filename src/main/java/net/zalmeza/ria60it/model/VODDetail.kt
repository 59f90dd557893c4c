/*
 * Maps the JSON "item" array to a Parcelable list of episodes, passable between Android
 * components.
 */
package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class VODDetail(
    @SerializedName("item") val episodes: List<Episode>
) : Parcelable
