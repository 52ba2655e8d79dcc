package app.editor.state

import androidx.compose.foundation.pager.PagerState

// Steps back one page, or calls back on the first page.
class PagerBackOrExitCoroutine(
    private val pagerState: PagerState,
    private val onFinished: () -> Unit
) {
    /**
     * Past the first page this scrolls one page back; on the first page it calls onFinished
     * instead.
     */
    suspend fun run() {
        if (pagerState.currentPage > 0) {
            val index = pagerState.currentPage - 1
            pagerState.animateScrollToPage(index)
        } else {
            onFinished()
        }
    }
}
