/*
 * Holds per-tier image dimensions, a free magic-fill run count and enhance settings, each read
 * from the config key given by SerializedName; every field is nullable.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class RemoveObjectConfig(
    @SerializedName("standard_dimension") val standardDimension: Int?,
    @SerializedName("high_dimension") val highDimension: Int?,
    @SerializedName("pro_dimension") val proDimension: Int?,
    @SerializedName("free_magic_fill_run") val freeMagicFillRun: Int?,
    @SerializedName("enable_enhance") val enableEnhance: Boolean? = false,
    @SerializedName("disable_enhance_free_user") val disableEnhanceFreeUser: Boolean? = false,
    @SerializedName("enhance_outline_size") val enhanceOutlineSize: Int? = 5,
    @SerializedName("preview_dimension") val previewDimension: Int? = 2000
) {
    /**
     * The default instance sets only the four tier fields and takes the constructor defaults for
     * the rest: enhance off, outline size 5, preview dimension 2000.
     */
    companion object {
        /**
         * Exposes default to Java as a static field instead of a getter.
         */
        @JvmField
        val default: RemoveObjectConfig = RemoveObjectConfig(
            standardDimension = 1200,
            highDimension = 1920,
            proDimension = 3000,
            freeMagicFillRun = 0
        )
    }
}
