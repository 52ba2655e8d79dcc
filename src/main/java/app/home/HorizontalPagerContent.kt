/*
 * Builds the content lambda for a horizontal pager and maps each page index onto the item list
 * with a modulo, so the pager can have more pages than items. Each page picks a carousel
 * composable by item kind, and image items draw nothing. The other kinds mark themselves active
 * when they are the pager's current page. Their click calls launchPage on the given scope, and
 * their menu forwards a BrushType to the handler from LocalHomeEventHandler.
 */
package app.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.carousel.PrimaryItem
import app.carousel.SecondaryItem
import app.carousel.TertiaryItem
import app.model.Item

@OptIn(ExperimentalFoundationApi::class)
fun pagerContentLoader(
    items: List<Item>,
    pagerState: PagerState,
    scope: kotlinx.coroutines.CoroutineScope,
    itemCount: Int
): @Composable PagerScope.(Int) -> Unit {
    return { pageIndex: Int ->
        val actualIndex = pageIndex % items.size
        when (val item = items[actualIndex]) {
            is Item.Image -> {
                // Nothing is drawn for this item type
            }

            is Item.Primary -> {
                val eventHandler = LocalHomeEventHandler.current
                // This compares the raw page index, not actualIndex, so only the page the pager
                // sits on is active, even where items repeat.
                val isActive = pagerState.currentPage == pageIndex

                // The keys are everything the lambda captures, so a change to any of them builds a
                // new lambda instead of launching a stale page index or state.
                val handleClick = remember(scope, pageIndex, pagerState, itemCount) {
                    { scope.launchPage(pageIndex, pagerState, itemCount) }
                }

                // Keyed only on the handler, so this callback stays the same object across
                // recompositions while the handler is unchanged.
                val handleMenuSelect = remember(eventHandler) {
                    { action: BrushType -> eventHandler.onToggle(action) }
                }
                // The final null is passed by position.
                PrimaryItem(
                    item = item,
                    onClick = handleClick,
                    isActive = isActive,
                    onMenuClick = handleMenuSelect,
                    null
                )
            }

            is Item.Secondary -> {
                val eventHandler = LocalHomeEventHandler.current
                val isActive = pagerState.currentPage == pageIndex

                val handleClick = remember(scope, pageIndex, pagerState, itemCount) {
                    { scope.launchPage(pageIndex, pagerState, itemCount) }
                }

                val handleMenuSelect = remember(eventHandler) {
                    { action: BrushType -> eventHandler.onToggle(action) }
                }
                // The wiring matches the primary branch, and only the composable differs.
                SecondaryItem(
                    item = item,
                    isActive = isActive,
                    onClick = handleClick,
                    onMenuClick = handleMenuSelect,
                    null
                )
            }

            is Item.Tertiary -> {
                val eventHandler = LocalHomeEventHandler.current
                val isActive = pagerState.currentPage == pageIndex

                val handleClick = remember(scope, pageIndex, pagerState, itemCount) {
                    { scope.launchPage(pageIndex, pagerState, itemCount) }
                }

                val handleMenuSelect = remember(eventHandler) {
                    { action: BrushType -> eventHandler.onToggle(action) }
                }
                TertiaryItem(
                    item = item,
                    isActive = isActive,
                    onClick = handleClick,
                    onMenuClick = handleMenuSelect,
                    null
                )
            }
        }
    }
}
