package carousel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import app.billing2.AnimatedImage
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A page of the paywall's tool carousel (explicit-Composer pass, kind 1): the tools' animations in turn;
 * the shown page plays once; its end scrolls the pager to that page (as signin.PremiumScreenLambda.carouselPage does).
 */
class CarouselPageContent(
    private val kind: Int,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(pagerScope: Any?, pageArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val page = (pageArg as Number).toInt()
        val animation = PAGES[page % PAGES.size]
        val onEnded = {
            scope.launch { pagerState.animateScrollToPage(page) }
            Unit
        }
        AnimatedImage(animation, pagerState.currentPage == page, onEnded, null, false, composer, 0, 0)
        return Unit
    }

    companion object {
        private val PAGES = intArrayOf(
            R.raw.premium_carousel_super_eraser, R.raw.premium_carousel_remove_bg, R.raw.premium_carousel_enhance,
            R.raw.premium_carousel_fairyai, R.raw.premium_carousel_more,
        )
    }
}
