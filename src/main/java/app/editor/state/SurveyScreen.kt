package app.editor.state

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.startup.StartupLambda
import config.StateFormatter
import ixvelio.app.remove.R
import ixvelio.app.remove.data.HomeService

/**
 * The "survey" route: asks which tool the user came for (the home use cases of the remote
 * config) and opens that tool's walkthrough.
 */
class SurveyScreen(private val navigator: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val items = StateFormatter.getObject(HomeService::class.java, "HOME_USECASES_CONFIG")?.services.orEmpty()
            .flatMap { it.items.orEmpty() }
        Column(Modifier.fillMaxSize().background(Color(0xFF111318)).padding(16.dp)) {
            Text(stringResource(R.string.onboarding_survey_title), color = Color.White, style = MaterialTheme.typography.titleLarge)
            items.forEach { item ->
                Text(
                    text = item.title ?: item.id,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp).clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFF2A2D36)).clickable { StartupLambda(navigator, 2).invoke(item.id) }.padding(16.dp),
                    color = Color.White,
                )
            }
        }
    }
}
