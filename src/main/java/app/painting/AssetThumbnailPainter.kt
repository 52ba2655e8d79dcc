/*
 * Draws a media asset's thumbnail as a Compose Painter that loads the image while it is
 * remembered. Setting request drives painterCollectCoroutine, which is started in onRemembered, to
 * load the image off the main thread. Each resulting state goes through updateState, which picks
 * the painter and stores it in painterState. onDraw then draws that painter with the alpha and
 * color filter captured by applyAlpha and applyColorFilter. The coroutine scope lives only from
 * onRemembered until onForgotten or onAbandoned, and the inner painters' remember callbacks are
 * forwarded to follow the same lifecycle.
 */
package app.painting

import android.content.Context
import android.os.Trace
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import media2.MediaAsset

/**
 * thumbnailMode chooses the requested thumbnail size or kind during loading: List for small cells
 * and Grid for large ones.
 */
class AssetThumbnailPainter(
    val context: Context,
    val thumbnailMode: ThumbnailMode,
) : Painter(), RememberObserver {
    /**
     * This is non-null exactly while the painter is remembered; updateState also checks it to
     * decide whether to forward remember callbacks.
     */
    var rememberScope: CoroutineScope? = null

    /**
     * This mirrors painterState.value; the lifecycle callbacks forward to whatever painter it
     * holds.
     */
    var painter: Painter? = null

    var onState: ((PickerImageState) -> Unit)? = null

    /**
     * This is overwritten with the current canvas size on every onDraw.
     */
    val drawSize: MutableStateFlow<Size> = MutableStateFlow(Size.Zero)

    val painterState: MutableState<Painter?> = mutableStateOf(null)

    val alphaState: MutableFloatState = mutableFloatStateOf(1.0f)

    val colorFilterState: MutableState<ColorFilter?> = mutableStateOf(null)

    /**
     * This plain copy of the latest state is what updateState compares the next state against.
     */
    var currentState: PickerImageState = EmptyState.EMPTY

    val imageState: MutableState<PickerImageState> = mutableStateOf(currentState)

    /**
     * Setting a non-null asset starts a load; null values are filtered out, so clearing it keeps
     * the last image.
     */
    val request: MutableState<MediaAsset?> = mutableStateOf(null)

    fun updateState(
        state: PickerImageState,
    ) {
        val previous = currentState
        currentState = state
        imageState.value = state
        // A bitmap that replaces any earlier state is drawn through a TransitionPainter.
        val newPainter: Painter? = when {
            // A success that follows another success is drawn directly, without the transition
            // wrapper.
            previous is LoadingState && state is SuccessState -> TransitionPainter(state.painter)
            previous is EmptyState && state is SuccessState -> TransitionPainter(state.painter)
            previous is ErrorImageState && state is SuccessState -> TransitionPainter(state.painter)
            else -> state.painter
        }
        painter = newPainter
        painterState.value = newPainter
        // Callbacks go to the states' own painters, not to the TransitionPainter wrapper, and only
        // while remembered and when the painter instance changes.
        if (rememberScope != null && previous.painter !== state.painter) {
            (previous.painter as? RememberObserver)?.onForgotten()
            (state.painter as? RememberObserver)?.onRemembered()
        }
        onState?.invoke(state)
    }

    override fun applyAlpha(alpha: Float): Boolean {
        alphaState.floatValue = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        colorFilterState.value = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() = painterState.value?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        drawSize.value = size
        painterState.value?.apply {
            draw(size, alphaState.floatValue, colorFilterState.value)
        }
    }

    override fun onRemembered() {
        Trace.beginSection("AssetThumbnailPainter.onRemembered")
        try {
            // Repeated onRemembered calls are ignored while a scope exists, so only one collector
            // runs.
            if (rememberScope == null) {
                // With SupervisorJob, a failing child does not cancel the scope; Main.immediate
                // starts work without a re-dispatch when already on the main thread.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
                rememberScope = scope
                (painter as? RememberObserver)?.onRemembered()
                scope.launch { painterCollectCoroutine() }
            }
        } finally {
            Trace.endSection()
        }
    }

    override fun onAbandoned() {
        // Cancelling stops the collector and any load that mapLatest is still running under it.
        rememberScope?.cancel()
        rememberScope = null
        (painter as? RememberObserver)?.onAbandoned()
    }

    override fun onForgotten() {
        rememberScope?.cancel()
        rememberScope = null
        (painter as? RememberObserver)?.onForgotten()
    }
}
