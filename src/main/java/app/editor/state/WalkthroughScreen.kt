/*
 * Renders a walkthrough pager for a service whose state comes from the onboarding view model, with
 * a back box, a labelled page per step and a Continue pill. The view model is scoped to the
 * navigation entry, and its state flow is collected as Compose state. Two LaunchedEffects react to
 * changes: one to the current page, one to the finished flag. Continue either advances the pager
 * through LaunchAction or flips finished, which restarts the second effect so the home navigation
 * can run.
 */
package app.editor.state

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * The "walk_though/{service}" route: the chosen service's walkthrough, [STEPS] pager steps (the
 * two steps of [PagerOrScreenContent] and its final one). Each step shown logs its launch
 * ([LaunchWalkthroughSuspend]); Continue moves on, and on the last step opens home and runs
 * [onDone] ([HomeNavigationSuspend]). Its view model stores that onboarding was shown.
 */
class WalkthroughScreen(private val navigator: NavHostController, private val onDone: () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Scoping to the back stack entry keeps this view model across recompositions and clears
        // it when the route is popped.
        val viewModel: OnboardingViewModel = koinViewModel(viewModelStoreOwner = entry)
        // collectAsState on a StateFlow starts from its current value, so state is readable on the
        // first composition.
        val state by (viewModel.selectedServiceFlow as kotlinx.coroutines.flow.StateFlow<WalkthroughUiState>).collectAsState()
        val pagerState = rememberPagerState { STEPS }
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        // The effect keyed on this flag runs once at first composition with false, and again when
        // Continue sets it true; setting true twice does not restart it, since the key is
        // unchanged.
        var finished by remember { mutableStateOf(false) }
        // Keyed on the page index, so each page change cancels the previous run and starts a new
        // one for the new page.
        LaunchedEffect(pagerState.currentPage) {
            (LaunchWalkthroughSuspend(pagerState, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
        LaunchedEffect(finished) {
            (HomeNavigationSuspend(finished, context, onDone, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
        // A missing service or a zero fullLabelRes falls back to a string looked up by name, e.g.
        // serviceId "ai_skin" looks up home_subtitle_ai_skin; getIdentifier returns 0 when no such
        // string exists.
        val labelRes = state.service?.fullLabelRes?.takeIf { it != 0 }
            ?: context.resources.getIdentifier("home_subtitle_${state.serviceId}", "string", context.packageName)
        // A zero id at this point shows the raw serviceId as the label.
        val label = labelRes.takeIf { it != 0 }?.let { stringResource(it) } ?: state.serviceId
        Column(
            Modifier.fillMaxSize().background(Color(0xFF111318)).padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Back steps the pager back, and from the first step returns to the survey (BackClickAction,
            // which logs the step); its image is the first commit's back button (ComposableLambdas.firstComposable).
            Box(
                Modifier.size(40.dp).clickable { BackClickAction(coroutineScope, pagerState, { navigator.popBackStack() }, 1).invoke() },
            ) { ComposableLambdas.firstComposable.invoke(currentComposer, 0) }
            HorizontalPager(pagerState, Modifier.fillMaxWidth().weight(1f)) { page ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The icon is drawn only when a service is present and its iconRes is
                    // non-zero.
                    state.service?.iconRes?.takeIf { it != 0 }?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(96.dp)) }
                    // Pages are 0-based, so the first page reads "label  1/3".
                    Text("$label  ${page + 1}/$STEPS", color = Color.White, style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp))
                }
            }
            Box(
                Modifier.fillMaxWidth().height(64.dp).clip(RoundedCornerShape(50)).background(Color(0xFF2871FF)).clickable {
                    // The two steps move on through LaunchAction, as PagerOrScreenContent's pages do; the last one finishes.
                    if (pagerState.currentPage < 2) {
                        // Only pages 0 and 1 advance; page 2, the last of STEPS, sets finished, so
                        // the literal 2 must follow any change to STEPS.
                        LaunchAction(pagerState.currentPage, pagerState, coroutineScope).invoke()
                    } else {
                        finished = true
                    }
                },
            ) {
                ArrowButtonContent(stringResource(R.string.onboarding_continue), Color.White).Content()
            }
        }
    }

    companion object {
        /**
         * Used for both the pager's page count and the counter text.
         */
        const val STEPS = 3
    }
}
