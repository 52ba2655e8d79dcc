/*
 * Animates the given pager to its third page, index 2.
 */
package app.editor.state

import androidx.compose.foundation.pager.PagerState

class PagerGoToThirdPageCoroutine(
    private val pagerState: PagerState
) {
    suspend fun run() {
        pagerState.animateScrollToPage(2)
    }
}
