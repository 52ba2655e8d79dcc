package app.feature

/**
 * The features whose onboarding tip home can show (written from app/home/OnboardingTipsSequence.kt:
 * the first commit names these three and no class for them), with the service their tip opens.
 */
enum class OnboardingFeature(val service: String) {
    PHOTO_COLLAGE("photo_collage"),
    AI_SKIN("ai_skin"),
    VIDEO_ENHANCER("enhance_video"),
}
