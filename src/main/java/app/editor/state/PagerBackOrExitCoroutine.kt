package app.editor.state

import androidx.compose.foundation.pager.PagerState

// Jumps to the last page, or calls back when the pager has no pages.
class PagerBackOrExitCoroutine(
    private val pagerState: PagerState,
    private val onFinished: () -> Unit
) {
    /**
     * With at least one page this scrolls to the last one; with no pages it calls onFinished
     * instead.
     */
    suspend fun run() {
        if (pagerState.pageCount > 0) {
            val index = pagerState.pageCount - 1
            pagerState.animateScrollToPage(index)
        } else {
            onFinished()
        }
    }
}
