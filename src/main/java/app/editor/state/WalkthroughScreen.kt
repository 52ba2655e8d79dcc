package app.editor.state

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ixvelio.app.remove.R
import org.koin.androidx.compose.koinViewModel

/**
 * The "walk_though/{service}" route: the walkthrough of the chosen service. Its view model
 * stores that onboarding was shown; continuing runs [onDone].
 */
class WalkthroughScreen(private val navigator: NavHostController, private val onDone: () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel: OnboardingViewModel = koinViewModel(viewModelStoreOwner = entry)
        @Suppress("UNCHECKED_CAST")
        val state by (viewModel.selectedServiceFlow as kotlinx.coroutines.flow.StateFlow<WalkthroughUiState>).collectAsState()
        Column(
            Modifier.fillMaxSize().background(Color(0xFF111318)).padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(state.serviceId, color = Color.White, style = MaterialTheme.typography.titleLarge)
            Text(
                text = stringResource(R.string.onboarding_continue),
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(50)).background(Color(0xFF2871FF))
                    .clickable { onDone() }.padding(16.dp),
                color = Color.White,
            )
        }
    }
}
