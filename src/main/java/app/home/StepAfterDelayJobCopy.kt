package app.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StepAfterDelayJobCopy(
    val label: Int,
    val session: PagerState,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(283L)
        // Below 999 step to the next position, otherwise go to the given index
        if (label < 999) {
            session.animateScrollToPage(label + 1)
        } else {
            session.scrollToPage(index)
        }
    }
}
