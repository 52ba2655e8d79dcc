/*
 * Carries Gson-parsed free, premium and optional mask dimensions; only maskDimension may be null.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class SkyWizardConfig(
    @SerializedName("free_dimension")
    val freeDimension: Int,
    @SerializedName("premium_dimension")
    val premiumDimension: Int,
    @SerializedName("mask_dimension")
    val maskDimension: Int?,
)
