/*
 * Builds composable lambdas for a navigation destination and for pager pages. accountRoute renders
 * AccountContent with a back action that pops the nav stack. carouselPage picks one of five raw
 * images by page index and marks the page that matches the pager's current page. Clicking a page
 * animates the pager to that page.
 */
package signin

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.premium.AnimatedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

object PremiumScreenLambda {

    fun accountRoute(
        navController: NavController,
        viewModel: SignInViewModel,
    ): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
        AccountContent(onBack, viewModel, null)
    }

    fun carouselPage(
        pagerState: PagerState,
        coroutineScope: CoroutineScope,
    ): @Composable PagerScope.(Int) -> Unit = { index ->
        val imageRes = when (index % 5) {
            0 -> R.raw.premium_carousel_super_eraser
            1 -> R.raw.premium_carousel_remove_bg
            2 -> R.raw.premium_carousel_enhance
            3 -> R.raw.premium_carousel_fairyai
            else -> R.raw.premium_carousel_more
        }
        val selected = pagerState.currentPage == index
        val onClick = remember<() -> Unit>(coroutineScope, index, pagerState) {
            { coroutineScope.launch { pagerState.animateScrollToPage(index) } }
        }
        AnimatedImage(
            resId = imageRes,
            isSelected = selected,
            onClick = onClick
        )
    }
}
