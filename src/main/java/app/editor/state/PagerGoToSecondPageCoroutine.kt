/*
 * Animates the given pager to its second page, index 1.
 */
package app.editor.state

import androidx.compose.foundation.pager.PagerState

class PagerGoToSecondPageCoroutine(
    private val pagerState: PagerState
) {
    suspend fun run() {
        pagerState.animateScrollToPage(1)
    }
}
