package ixvelio.app.remove.screen.onboarding

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.editor.state.NavHostHandler
import org.koin.androidx.compose.KoinAndroidContext

/**
 * First-launch onboarding: the survey, then the walkthrough of the chosen service
 * (routes "survey" and "walk_though/{service}", built by [NavHostHandler]); when done the
 * walkthrough opens home and closes onboarding, so Back does not return to it.
 */
class OnboardingActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screens' koinViewModel resolves in the running Application's Koin (a test host makes a new one per Application).
        setContent {
            KoinAndroidContext {
                val navController = rememberNavController()
                NavHost(navController, startDestination = "survey") {
                    NavHostHandler(0, navController, ::finish).invoke(this)
                }
            }
        }
    }
}
