package app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import premium.PremiumPlanActivityKt
import premium.PremiumSource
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

    init {
        // Registered in init because activity result launchers must be registered before the
        // activity is started.
        activity.registerForActivityResult(androidx.fragment.app.a1_2(2), androidx.fragment.app.d2_2(this, 18))
    }

    fun onBannerClicked(deepLink: String) {
        openDeepLink(deepLink)
        val bundle = com.android.billingclient.api.p_2.e(Pair("deeplink", deepLink))
        gg.a_2.a().a.zzy("HOMEPAGE_CLICK_TOP_BANNER", bundle)
    }

    fun openDeepLink(deepLink: String) {
        // A malformed link or a missing handler activity is logged rather than thrown.
        runCatching {
            val uri = Uri.parse(deepLink)
            activity.startActivity(Intent("android.intent.action.VIEW", uri))
        }.exceptionOrNull()?.let { error ->
            xx.b_2.a.f(error)
        }
    }

    fun openProPlan(source: PremiumSource) {
        val context: Context = activity
        // The 8 is a default-argument mask for the intent factory.
        context.startActivity(PremiumPlanActivityKt.createPremiumPlanIntent(context, "home_pro_icon", source, 8))
        val bundle = Bundle()
        gg.a_2.a().a.zzy("HOMEPAGE_CLICK_PRO_BUTTON", bundle)
    }

    fun handleServiceClick(service: String, categoryId: String?) {
        val imagePicker = this.imagePicker
        when (service) {
            "photo_collage" -> imagePicker.launch(HomeActionsCallback(this, 4), true)
            "enhance_video" -> videoPicker.launch(HomeActionsCallback(this, 3), true)
            "fit_room" -> {
                // If the config, its list or a matching entry is missing, the fit_room click does
                // nothing apart from the analytics event.
                val config = s8.a_2.d(CrossPromotionDeeplinksConfig::class.java, "CROSS_PROMOTION_CONFIG") as CrossPromotionDeeplinksConfig?
                if (config != null) {
                    val deepLinks = config.deepLinks
                    if (deepLinks != null) {
                        val match: DeepLinkConfig? = deepLinks.firstOrNull { deepLinkConfig ->
                            vx.m0_2.s(deepLinkConfig.feature?.equals("fit_room", ignoreCase = true))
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
        // The event is logged for every service, including fit_room clicks that open nothing.
        val bundle = com.android.billingclient.api.p_2.e(Pair("service_mode", service))
        gg.a_2.a().a.zzy("HOMEPAGE_CLICK_SERVICE", bundle)
    }
}
