package app.editor.state

import app.compose.editor.UiStateCallback
import kotlinx.coroutines.coroutineScope

/**
 * Pointer input handler that moves the slider while the user presses and drags over the image.
 */
fun SliderEffectCoroutine(
    offsetState: w0.w0_2,
    visibleState: w0.w0_2,
    onChange: (Any?) -> Any?,
    threshold: Float
): suspend b2.i0_2.() -> Unit = {
    val pointerScope = this
    val slider = SliderCallbacks(offsetState, visibleState, 0)
    val sliderProcess = SliderLambda(onChange, visibleState, offsetState, threshold)
    val progress = UiStateCallback(visibleState, 3)
    coroutineScope(
        LoadHairDataJob(
            pointerScope,
            true,
            b2.i_2.Main,
            slider,
            sliderProcess,
            progress,
            0L,
            null
        )
    )
}
