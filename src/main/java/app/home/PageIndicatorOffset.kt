/*
 * Computes the x offset, in pixels, that moves an 8 dp indicator across a 30 dp track as the
 * pager's page and swipe fraction change; pageCount must be positive, because the modulo runs
 * before the single-page check.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class PageIndicatorOffset(
    private val pagerState: PagerState,
    private val pageCount: Int,
) : (Density) -> IntOffset {
    override operator fun invoke(density: Density): IntOffset {
        val currentPage = pagerState.currentPage
        val pageIndex = currentPage % pageCount
        val pageOffsetFraction = pagerState.currentPageOffsetFraction
        val trackWidth = density.run { 30.dp.roundToPx() }
        val indicatorWidth = density.run { 8.dp.roundToPx() }
        val offsetX: Int
        if (pageCount <= 1) {
            offsetX = 0
        } else {
            // Integer step: at density 2 with 3 pages it is (60 - 16) / 2 = 22, so page 4 (index
            // 1) half swiped gives 0.5 * 22 + 22 = 33.
            val step = (trackWidth - indicatorWidth) / (pageCount - 1)
            offsetX = (pageOffsetFraction * step + pageIndex * step).toInt()
        }

        return IntOffset(offsetX, 0)
    }
}
