package paywall

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The feature row's LaunchedEffect block: scrolls the row on slowly, and back to the start at its end,
 * for as long as the row is shown.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun FeatureAutoScroll(listState: LazyListState, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    while (true) {
        delay(30)
        if (listState.canScrollForward) listState.animateScrollBy(2f) else listState.scrollToItem(0)
    }
}
