package app.editor.state

import androidx.compose.foundation.pager.PagerState

// Jumps to the last page, or calls back when the pager has no pages.
class PagerPreviousCoroutine(
    private val pagerState: PagerState,
    private val onAtStart: () -> Unit
) {
    /**
     * With at least one page this scrolls to index pageCount minus one, for example 2 when there
     * are 3 pages.
     */
    suspend fun run() {
        if (pagerState.pageCount > 0) {
            val index = pagerState.pageCount - 1
            pagerState.animateScrollToPage(index)
        } else {
            onAtStart()
        }
    }
}
