package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so a missing key yields null unless a default below applies.
 */
data class RemoveObjectConfig(
    @b_2("standard_dimension") val standardDimension: Int?,
    @b_2("high_dimension") val highDimension: Int?,
    @b_2("pro_dimension") val proDimension: Int?,
    @b_2("free_magic_fill_run") val freeMagicFillRun: Int?,
    @b_2("enable_enhance") val enableEnhance: Boolean? = false,
    @b_2("disable_enhance_free_user") val disableEnhanceFreeUser: Boolean? = false,
    @b_2("enhance_outline_size") val enhanceOutlineSize: Int? = 5,
    @b_2("preview_dimension") val previewDimension: Int? = 2000
) {
    companion object {
        @JvmField
        val default: RemoveObjectConfig = RemoveObjectConfig(
            standardDimension = 1200,
            highDimension = 1920,
            proDimension = 3000,
            freeMagicFillRun = 0
        )
    }
}
