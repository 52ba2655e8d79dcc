/*
 * Renders one pager page by fetching the media asset at the page index from the data source and
 * showing a preview of it. The preview is flagged as current when that index equals the pager's
 * current page. A null entry renders nothing, and the two kind branches behave the same.
 */
package app.compose.editor

import media2.MediaAsset
import mediaviews.MediaPreview
import pager.OnboardingState
import paging.DataSource
import runtime.Composer

class PagerItemContent(
    val items: DataSource,
    val pagerState: OnboardingState,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        any: Any?,
        any2: Any?,
        any3: Any?,
        any4: Any?,
    ): Any? =
        when (kind) {
            0 -> {
                // The second argument is the page index and the third the Composer; the first and
                // fourth arguments are ignored. For example, index 2 with current page 2 gives
                // true, while index 3 gives false.
                val index = any2 as Int
                val it1 = any3 as Composer
                val item = items.get(index) as MediaAsset?
                if (item != null) {
                    MediaPreview.preview(
                        item,
                        pagerState.currentPage() == index,
                        androidx.compose.foundation.layout.d_2.c,
                        it1,
                        384,
                    )
                }
                Unit
            }
            else -> {
                val index = any2 as Int
                val it1 = any3 as Composer
                val item = items.get(index) as MediaAsset?
                if (item != null) {
                    MediaPreview.preview(
                        item,
                        pagerState.currentPage() == index,
                        androidx.compose.foundation.layout.d_2.c,
                        it1,
                        384,
                    )
                }
                Unit
            }
        }
}
