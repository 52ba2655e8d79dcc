package app.premium

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

// Moves on to the next step, or resets to 500 once step 999 has been reached.
suspend fun counterLoop(
    step: Int,
    viewState: PagerState,
) {
    // One step is taken every 283 ms.
    delay(283L)
    if (step < 999) {
        // Past 999 the value goes back to 500, so it stays between 500 and 999.
        viewState.animateScrollToPage(step + 1)
    } else {
        viewState.scrollToPage(500)
    }
}
