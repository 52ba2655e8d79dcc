package app.editor.state

import androidx.compose.foundation.pager.PagerState

// Steps back one page, or calls back on the first page.
class PagerPreviousCoroutine(
    private val pagerState: PagerState,
    private val onAtStart: () -> Unit
) {
    /**
     * Past the first page this scrolls to index currentPage minus one, for example 1 from page 2;
     * on the first page it calls onAtStart.
     */
    suspend fun run() {
        if (pagerState.currentPage > 0) {
            val index = pagerState.currentPage - 1
            pagerState.animateScrollToPage(index)
        } else {
            onAtStart()
        }
    }
}
