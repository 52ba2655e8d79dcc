package app.editor.state

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/**
 * The onboarding's content (billing's merged p_2.d in OnboardingScreen): the survey, then the chosen
 * service's walkthrough, built by [NavHostHandler]; [onDone] runs when the walkthrough has opened home.
 */
@Composable
fun OnboardingNavHost(onDone: () -> Unit) {
    val navController = rememberNavController()
    NavHost(navController, startDestination = "survey") {
        NavHostHandler(0, navController, onDone).invoke(this)
    }
}
