package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Video support is nullable, so callers must treat null as an explicit third state.
 */
data class RestorationConfig(
    @b_2("free_dimension") val freeDimension: Int,
    @b_2("premium_dimension") val premiumDimension: Int,
    @b_2("enable_video") val isVideoEnabled: Boolean?
)
