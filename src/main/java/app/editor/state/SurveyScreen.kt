package app.editor.state

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.startup.StartupLambda
import ixvelio.app.remove.R
import parsing.ServiceParser
import org.koin.androidx.compose.koinViewModel

/**
 * The "survey" route: asks which tool the user came for, one card per [ServiceSelectAction] kind
 * (enhance, remove background, anime, remove object). A pick shows on its card, then
 * [ServiceViewModel.goNext] hands on to that tool's walkthrough.
 */
class SurveyScreen(private val navigator: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel: ServiceViewModel = koinViewModel(viewModelStoreOwner = entry)
        SurveyContent(StartupLambda(navigator, 2), Modifier, viewModel)
    }
}

/**
 * The survey over its view model (ActionContentLambda variant 0's composable): the cards of [SurveyCards],
 * a tap picking its service, and once the pick shows, [onNext] with the picked service.
 */
@Composable
fun SurveyContent(onNext: (Any?) -> Any?, modifier: Modifier, viewModel: ServiceViewModel) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state.goNext) {
        val service = state.selectedService
        if (state.goNext && service != null) {
            viewModel.onNavigated()
            onNext(service)
        }
    }
    SurveyCards(state, { picked: Any? -> viewModel.select(picked as String) }, modifier)
}

/** The survey's title and tool cards for [state] (ActionContentLambda variant 1's composable); a tap hands its service to [onSelect]. */
@Composable
fun SurveyCards(state: UiState, onSelect: (Any?) -> Any?, modifier: Modifier) {
        val context = LocalContext.current
        Column(modifier.fillMaxSize().background(Color(0xFF111318)).padding(16.dp)) {
            Text(stringResource(R.string.onboarding_survey_title), color = Color.White, style = MaterialTheme.typography.titleLarge)
            for (kind in 0..3) {
                var id = ""
                ServiceSelectAction(kind) { picked: Any? -> id = picked as String }.invoke()
                // The configured service's label, else the app's label resource for the id (the rule
                // RemoteConfigManager.cache names services' labels by), else the id.
                val labelRes = ServiceParser.parse(id)?.fullLabelRes?.takeIf { it != 0 }
                    ?: context.resources.getIdentifier("home_subtitle_$id", "string", context.packageName)
                val label = labelRes.takeIf { it != 0 }?.let { stringResource(it) } ?: id
                Box(
                    Modifier.fillMaxWidth().padding(top = 12.dp).clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFF2A2D36)).clickable { ServiceSelectAction(kind, onSelect).invoke() },
                ) {
                    // Remove object is the app's own tool, the one onboarding falls back to.
                    TagCardContent(label, showPopularTag = id == "remove_object", selected = id == state.selectedService)
                }
            }
        }
}
