/*
 * Queues at most one home popup, choosing it from flags stored through AppBridge. On first launch
 * only the premium popup is considered. Otherwise, when no limited deal is due, a fixed priority
 * list of tips is walked, and the first enabled tip not yet seen is queued after a one-second
 * delay and then flagged. The premium popup is the fallback once every tip is done.
 */
package app.home

import app.coroutines.AppBridge
import app.remove.scan.RemoteConfigManager
import va.AppContext
import app.feature.OnboardingFeature
import kotlinx.coroutines.delay

suspend fun LimitedDealViewModel.onboardingTipsSequence() {
    val ctx = AppContext.get()
    // A missing flag defaults to true, so it counts as a first launch.
    if (AppBridge.getBoolean(ctx, "first_launch", true)) {
        // The premium popup needs both the saved request and no active subscription.
        if (savedStateHandle.get<Boolean>("bundle_should_open_premium") == true && !AppBridge.isSubscribed()) {
            queuePopup(HomeActionsAnimOpen)
        }
    } else if (!shouldShowLimitedDeal()) {
        if (!AppBridge.getBoolean(ctx, "IS_AI_ASSISTANT_ONBOARDING_SHOWN", false) && RemoteConfigManager.enabledServices()
                .any { it.service == "assistant" }
        ) {
            delay(1000)
            queuePopup(HomeActionsAssistant)
            // The flag is written after queuing, so a cancellation during the delay leaves the tip
            // unflagged for a later run.
            AppBridge.setBoolean(ctx, "IS_AI_ASSISTANT_ONBOARDING_SHOWN", true)
        } else if (!AppBridge.getBoolean(ctx, "IS_PHOTO_COLLAGE_ONBOARDING_SHOWN", false) && hasFeature(
                "photo_collage"
            )
        ) {
            delay(1000)
            queuePopup(HomeActionsFeatureOnboarding(OnboardingFeature.PHOTO_COLLAGE))
            AppBridge.setBoolean(ctx, "IS_PHOTO_COLLAGE_ONBOARDING_SHOWN", true)
        } else if (!AppBridge.getBoolean(ctx, "IS_AI_SKIN_ONBOARDING_SHOWN", false) && hasFeature(
                "ai_skin"
            )
        ) {
            delay(1000)
            queuePopup(HomeActionsFeatureOnboarding(OnboardingFeature.AI_SKIN))
            AppBridge.setBoolean(ctx, "IS_AI_SKIN_ONBOARDING_SHOWN", true)
        } else if (AppBridge.getInt(ctx, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS") == 0 && hasFeature(
                "enhance_video"
            )
        ) {
            delay(1000)
            queuePopup(HomeActionsFeatureOnboarding(OnboardingFeature.VIDEO_ENHANCER))
            AppBridge.setInt(ctx, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 1)
        } else if (!AppBridge.getBoolean(ctx, "IS_SUPER_ERASE_ONBOARDING_SHOWN", false)) {
            delay(1000)
            queuePopup(HomeActionsSuperErase)
            AppBridge.setBoolean(ctx, "IS_SUPER_ERASE_ONBOARDING_SHOWN", true)
        } else if (savedStateHandle.get<Boolean>("bundle_should_open_premium") == true && !AppBridge.isSubscribed()) {
            queuePopup(HomeActionsAnimOpen)
        }
    }
}
