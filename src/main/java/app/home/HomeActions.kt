/*
 * Handles the home screen's user actions: opening deep links with a VIEW intent, opening the pro
 * plan screen, and routing service taps to the image picker, the video picker or a configured
 * cross-promotion link. The pickers are built from the activity once, at construction. Each
 * service tap hands a picker a callback that holds this object, so the callback can later start
 * activities from `activity`. Every public action logs an analytics event after doing its work,
 * whether or not that work succeeded.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.premium.EnhanceIntents
import app.premium.ScreenMode as PremiumSource
import ixvelio.app.remove.data.CrossPromotionDeeplinksConfig
import ixvelio.app.remove.data.DeepLinkConfig
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.video.picker.VideoPickerLauncher

class HomeActions(activity: HomeComposeActivity, state: HomeScreenState) {
    @JvmField
    val activity: HomeComposeActivity = activity

    @JvmField
    val imagePicker: ImagePickerLauncher = ImagePickerLauncher(activity)

    @JvmField
    val videoPicker: VideoPickerLauncher = VideoPickerLauncher(activity)

    /**
     * Registration runs in the constructor because the Activity Result API accepts it only before
     * the activity is started; the callback ignores any result.
     */
    init {
        activity.registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), androidx.activity.result.ActivityResultCallback { })
    }

    /**
     * The event is still logged when the link could not be opened, because openDeepLink only
     * writes failures to the log.
     */
    fun onBannerClicked(deepLink: String) {
        openDeepLink(deepLink)
        val bundle = androidx.core.os.bundleOf(Pair("deeplink", deepLink))
        analytics.AnalyticsHolder.get().logEvent("HOMEPAGE_CLICK_TOP_BANNER", bundle)
    }

    fun openDeepLink(deepLink: String) {
        // A link that no installed app can handle throws ActivityNotFoundException here; any
        // exception is logged and swallowed, so callers never see it.
        runCatching {
            val uri = Uri.parse(deepLink)
            activity.startActivity(Intent("android.intent.action.VIEW", uri))
        }.exceptionOrNull()?.let { error ->
            timber.log.Timber.e(error)
        }
    }

    fun openProPlan(source: PremiumSource) {
        val context: Context = activity
        context.startActivity(EnhanceIntents.createIntent(context, "home_pro_icon", source, 8))
        val bundle = Bundle()
        analytics.AnalyticsHolder.get().logEvent("HOMEPAGE_CLICK_PRO_BUTTON", bundle)
    }

    /**
     * "photo_collage" and "enhance_video" use HomeActionHandler variants 4 and 3. "templates"
     * passes categoryId to ServiceLaunchCallback variant 0, and any other name becomes the target
     * of variant 1. The click event is logged on every branch.
     */
    fun handleServiceClick(service: String, categoryId: String?) {
        val imagePicker = this.imagePicker
        when (service) {
            "photo_collage" -> imagePicker.launch(HomeActionHandler(this, 4), true)
            "enhance_video" -> videoPicker.launch(HomeActionHandler(this, 3), true)
            "fit_room" -> {
                // Each missing piece (the config, the list, a matching entry or its link) ends the
                // branch silently. The match ignores case, treats a null feature as no match, and
                // uses only the first matching entry.
                val config = config.StateFormatter.getConfigValue(CrossPromotionDeeplinksConfig::class.java, "CROSS_PROMOTION_CONFIG") as CrossPromotionDeeplinksConfig?
                if (config != null) {
                    val deepLinks = config.deepLinks
                    if (deepLinks != null) {
                        val match: DeepLinkConfig? = deepLinks.firstOrNull { deepLinkConfig ->
                            app.ext.orFalse(deepLinkConfig.feature?.equals("fit_room", ignoreCase = true))
                        }
                        if (match != null) {
                            val deferredDeepLink = match.deferredDeepLink
                            if (deferredDeepLink != null) {
                                openDeepLink(deferredDeepLink)
                            }
                        }
                    }
                }
            }
            "templates" -> imagePicker.launch(ServiceLaunchCallback(this, categoryId, 0), true)
            else -> imagePicker.launch(ServiceLaunchCallback(this, service, 1), true)
        }
        val bundle = androidx.core.os.bundleOf(Pair("service_mode", service))
        analytics.AnalyticsHolder.get().logEvent("HOMEPAGE_CLICK_SERVICE", bundle)
    }
}
