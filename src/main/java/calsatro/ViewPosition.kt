package calsatro

/**
 * Edge of the screen a [LazyViewStubHolder]'s view sits at; [VisibilityAnimator] slides it in from there.
 */
enum class ViewPosition {
    TOP
}
