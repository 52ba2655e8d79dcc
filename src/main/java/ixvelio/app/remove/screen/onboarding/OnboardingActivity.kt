package ixvelio.app.remove.screen.onboarding

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.editor.state.OnboardingScreen
import org.koin.androidx.compose.KoinAndroidContext

/**
 * First-launch onboarding: the survey, then the walkthrough of the chosen service
 * (routes "survey" and "walk_though/{service}", built by [app.editor.state.NavHostHandler] in [OnboardingScreen]); when done the
 * walkthrough opens home and closes onboarding, so Back does not return to it.
 */
class OnboardingActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screens' koinViewModel resolves in the running Application's Koin (a test host makes a new one per Application).
        setContent {
            KoinAndroidContext {
                // The first commit's content: the app theme over the survey and walkthrough (OnboardingNavHost), finishing at the end.
                OnboardingScreen(this, 1).invoke(currentComposer, 0)
            }
        }
    }
}
