/*
 * Renders one of two kinds of content chosen by kind, and each branch casts the untyped
 * constructor values to what it needs. With kind 0 it draws a walkthrough page for pager index
 * second. Pages 0 and 1 show walkthroughData entries whose click scrolls to the next page, and any
 * other index shows the final page with the stored callback. Otherwise second is a back-stack
 * entry, and it shows the detail screen for its id argument.
 */
package app.editor.state

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.editor.detail.DetailState
import app.editor.screen.DetailScreen
import app.editor.viewmodel.DetailViewModel
import app.editor.walkthrough.WalkthroughScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerOrScreenContent(
    private val data: Any,
    private val extra: Any,
    private val scope: Any,
    private val lazyValue: Function<*>,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Composable
    operator fun invoke(first: Any, second: Any) {
        if (kind == 0) {
            val pages = data as UiState
            val pagerState = extra as PagerState
            val coroutineScope = scope as CoroutineScope
            val index = second as Int
            if (index != 0) {
                if (index != 1) {
                    WalkthroughScreen.FinalPage(0, null, lazyValue as () -> Unit)
                } else {
                    val item = pages.walkthroughData[1]
                    // selected is true only while the pager's current page is this one; for
                    // example, index 1 is selected when currentPage is 1.
                    val selected = pagerState.currentPage == 1
                    val onClick: () -> Unit = {
                        coroutineScope.launch { PagerGoToThirdPageCoroutine(pagerState).run() }
                    }
                    WalkthroughScreen.WalkthroughPage(item, selected, false, onClick, null)
                }
            } else {
                val item = pages.walkthroughData[0]
                val selected = pagerState.currentPage == 0
                val onClick: () -> Unit = {
                    coroutineScope.launch { PagerGoToSecondPageCoroutine(pagerState).run() }
                }
                WalkthroughScreen.WalkthroughPage(item, selected, true, onClick, null)
            }
        } else {
            val entry = second as NavBackStackEntry
            val args = entry.arguments
            // Bundle.getLong yields 0 for a missing key, so id is null only when the entry has no
            // arguments at all.
            val id: Long? = args?.getLong("id")
            val navigator = scope as NavHostController
            val onBack: () -> Unit = { navigator.popBackStack() }
            val viewModel = extra as DetailViewModel
            DetailScreen(data as DetailState, viewModel, id, onBack, lazyValue as (Any?) -> Unit, null)
        }
    }
}
