/*
 * Suspend block that drives the rotation Animatable to 180 when expanded and back to 0 otherwise,
 * each over a 300 ms tween.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class ExpandIconAnimation(
    private val expanded: Boolean,
    private val rotationAnimatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A later animateTo on the same Animatable cancels this one, so a quick toggle reverses
        // from the current angle.
        if (expanded) {
            rotationAnimatable.animateTo(180f, tween(durationMillis = 300))
        } else {
            rotationAnimatable.animateTo(0f, tween(durationMillis = 300))
        }
    }
}
