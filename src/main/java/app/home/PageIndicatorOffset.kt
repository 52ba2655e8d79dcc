package app.home

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState

class PageIndicatorOffset(
    private val pagerState: f0.d_2,
    private val pageCount: Int,
) : (d3.b_2) -> d3.h_2 {
    /**
     * Maps the pager position to a horizontal indicator offset within a 30-unit track holding an
     * 8-unit indicator.
     */
    override operator fun invoke(density: d3.b_2): d3.h_2 {
        val currentPage = pagerState.j()
        // Wraps the page so an index beyond pageCount still lands inside the track.
        val pageIndex = currentPage % pageCount
        val pageOffsetFraction = (pagerState.c.d as ParcelableSnapshotMutableFloatState).floatValue
        val trackWidth = density.k0(30f)
        val indicatorWidth = density.k0(8f)
        val offsetX: Int
        // A single page has no travel distance and would otherwise divide by zero.
        if (pageCount <= 1) {
            offsetX = 0
        } else {
            // For three pages and px equal to units, step is (30 - 8) / 2 = 11; page 1 with
            // fraction 0.5 gives 16.
            val step = (trackWidth - indicatorWidth) / (pageCount - 1)
            offsetX = (pageOffsetFraction * step + pageIndex * step).toInt()
        }

        return d3.h_2(com.android.billingclient.api.p_2.a(offsetX, 0))
    }
}
