/*
 * Maps the top-level JSON "vods" object to a Parcelable response model.
 */
package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class VODResponse(
    @SerializedName("vods") val vods: VODs
) : Parcelable
