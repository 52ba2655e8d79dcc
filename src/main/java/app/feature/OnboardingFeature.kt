package app.feature

/**
 * The features whose onboarding tip home can show (written from app/home/OnboardingTipsSequence.kt:
 * the first commit names these three and no class for them).
 */
enum class OnboardingFeature {
    PHOTO_COLLAGE,
    AI_SKIN,
    VIDEO_ENHANCER,
}
