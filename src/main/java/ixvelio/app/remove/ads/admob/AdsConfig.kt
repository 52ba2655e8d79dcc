/*
 * Maps Gson splash ad settings; shouldShowInterAd is true when the splash ad type is "inter", in
 * any case.
 */
package ixvelio.app.remove.ads.admob

import com.google.gson.annotations.SerializedName

data class AdsConfig(
    @SerializedName("show_splash_ad_percent")
    val showSplashAdPercent: Int,
    @SerializedName("splash_ad_type")
    val splashAdType: String
) {
    val shouldShowInterAd: Boolean
        get() = splashAdType.equals("inter", ignoreCase = true)
}
