/*
 * Holds the interstitial ad settings that Gson reads from the JSON keys named in the
 * SerializedName annotations. Every field is nullable, because a key may be missing from the JSON.
 * Each derived getter combines AppBridge.isTrue(enable) with one placement flag or count, so
 * callers check a single property per placement.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import app.coroutines.AppBridge

/**
 * Some Kotlin names differ from their JSON keys (savedImagePopup is read from on_click_save), so
 * match settings by the annotation value.
 */
data class InterstitialAdsConfig(
    @SerializedName("enable")
    val enable: Boolean?,
    @SerializedName("after_remove_times")
    val afterRemoveTimes: Int?,
    //Show on saved image popup:
    @SerializedName("on_click_save")
    val savedImagePopup: Boolean?,
    @SerializedName("on_enhancing")
    val onEnhancing: Boolean?,
    @SerializedName("after_restyle_times")
    val afterRestyleTimes: Int?,
    @SerializedName("at_first_restyle_time")
    val atFirstRestyleTime: Int?,
    //Should show ads after select image for removing object:
    @SerializedName("show_ads_after_select_image_for_removing_object")
    val showAdsAfterSelectImageForRemovingObject: Boolean?,
    //Whether to show exit app
    @SerializedName("show_ads_exit_app")
    val showAdsExitApp: Boolean?,
    @SerializedName("show_ads_remove_bg")
    val showAdsRemoveBg: Boolean?,
    //While detecting sky
    @SerializedName("while_detecting_sky")
    val showAdsWhileDetectingSky: Boolean?,
    @SerializedName("after_change_sky_times")
    val afterChangeSkyTimes: Int?,
    //while restoring:
    @SerializedName("while_restoring")
    val showAdsRestoration: Boolean?,
){
    //-1 when ads are disabled or no count is set
    val afterRemoveTimesCount: Int
        get() = if( AppBridge.isTrue(enable)) (afterRemoveTimes ?: -1) else -1

    /**
     * The placement is on only when both enable and its own flag pass AppBridge.isTrue; the &&
     * skips the second check once the first fails.
     */
    val showAdsAfterSelectImageForRemovingObjectEnabled: Boolean
        get() = AppBridge.isTrue(enable) && AppBridge.isTrue(showAdsAfterSelectImageForRemovingObject)

    val showAdsExitAppEnabled: Boolean
        get() = AppBridge.isTrue(enable) && AppBridge.isTrue(showAdsExitApp)

    val showAdsRemoveBgEnabled: Boolean
        get() = AppBridge.isTrue(enable) && AppBridge.isTrue(showAdsRemoveBg)

    val showAdsDetectingSkyEnabled: Boolean
        get() = AppBridge.isTrue(enable) && AppBridge.isTrue(showAdsWhileDetectingSky)

    val showAdsRestorationEnabled: Boolean
        get() = AppBridge.isTrue(enable) && AppBridge.isTrue(showAdsRestoration)

    /**
     * This getter is driven by the onEnhancing field, which is read from the on_enhancing key.
     */
    val enhanceImageEnabled: Boolean
        get() = AppBridge.isTrue(enable) && AppBridge.isTrue(onEnhancing)

    /**
     * This getter follows the on_click_save key, through the savedImagePopup field.
     */
    val savedImagePopupEnabled: Boolean
        get() = AppBridge.isTrue(enable) && AppBridge.isTrue(savedImagePopup)

}
