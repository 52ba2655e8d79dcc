package animation

import androidx.compose.runtime.State

/**
 * The paywall animation's progress provider (index 25): reads the animated progress and calls
 * [onAnimationEnded] once it reaches the end.
 */
class AnimationEndLambda(
    private val index: Int,
    private val onAnimationEnded: () -> Unit,
    private val progress: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        val value = (progress as State<Float>).value
        if (value >= 1f) onAnimationEnded()
        return value
    }
}
