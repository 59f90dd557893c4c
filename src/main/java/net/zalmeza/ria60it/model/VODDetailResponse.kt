/*
 * Maps the JSON "show" object to a VODDetail inside a Parcelable response model.
 */
package net.zalmeza.ria60it.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class VODDetailResponse(
    @SerializedName("show") val vodDetail: VODDetail
) : Parcelable
