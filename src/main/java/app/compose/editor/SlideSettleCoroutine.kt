/*
 * Averages the last three recorded velocities, then picks max or min from that average and the
 * fractional position. It then springs progressState there through ProgressSetter.
 */
package app.compose.editor

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring

/** Animates the sheet to its minimum or maximum height, chosen from the position and the recent drag velocity. */
suspend fun settleSlide(state: DraggableState) {
    // An empty history averages to NaN, every velocity test fails, and the position alone decides.
    val velocity = state.velocityHistory.takeLast(3)
        .map { it.second.toFloat() }
        .average()
        .toFloat()

    val height = state.progressState.floatValue
    val minHeight = state.min
    val maxHeight = state.max
    // Runs from 0 at min to 1 at max.
    val halfHeight = (height - minHeight) / (maxHeight - minHeight)

    // Fraction 0.4 with velocity -5 goes to max. Fraction 0.6 with velocity 5 goes to min. Zero
    // velocity falls back to the 0.5 midpoint.
    val targetState = when {
        velocity < -20f -> maxHeight
        halfHeight > 0.3f && velocity < 0f -> maxHeight
        velocity > 20f -> minHeight
        halfHeight < 0.7f && velocity > 0f -> minHeight
        halfHeight > 0.5f -> maxHeight
        else -> minHeight
    }

    animate(
        state.progressState.floatValue,
        targetState,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f),
        block = ProgressSetter(state, 1) as (Float, Float) -> Unit
    )
}
