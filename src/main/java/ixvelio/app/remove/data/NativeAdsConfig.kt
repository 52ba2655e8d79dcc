/*
 * Exposes per-placement native ad switches that Gson reads from config. Each derived property is
 * on only when both the master enable flag and that placement's own flag pass AppBridge.isTrue, so
 * turning enable off disables all four placements together.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import app.coroutines.AppBridge

data class NativeAdsConfig(
    @SerializedName("enable") val enable: Boolean?,
    @SerializedName("home_banner") val homeBanner: Boolean?,
    @SerializedName("saved_image_popup") val savedImagePopup: Boolean?,
    @SerializedName("image_picker") val imagePicker: Boolean?,
    @SerializedName("anime_style_picker") val animeStylePicker: Boolean?,
) {
    val savedImagePopupEnabled: Boolean
        get() {
            return AppBridge.isTrue(enable) && AppBridge.isTrue(savedImagePopup)
        }

    val homeBannerEnabled: Boolean
        get() {
            return AppBridge.isTrue(enable) && AppBridge.isTrue(homeBanner)
        }

    val imagePickerEnabled: Boolean
        get() {
            return AppBridge.isTrue(enable) && AppBridge.isTrue(imagePicker)
        }

    val animeStylePickerEnabled: Boolean
        get() {
            return AppBridge.isTrue(enable) && AppBridge.isTrue(animeStylePicker)
        }
}
