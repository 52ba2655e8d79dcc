package app.home

import app.feature.OnboardingFeature

// The popups home queues (written from app/home/OnboardingTipsSequence.kt, which names them and
// queues them through LimitedDealViewModel.queuePopup into its PopupUiState).

/** The premium screen's animated opening. */
object HomeActionsAnimOpen

/** The AI assistant's tip. */
object HomeActionsAssistant

/** The Super Erase tip. */
object HomeActionsSuperErase

/** A feature's onboarding tip. */
data class HomeActionsFeatureOnboarding(val feature: OnboardingFeature)
