/*
 * Runs one of two actions chosen by kind, casting first and second to the types that action needs;
 * a wrong pairing fails with a ClassCastException.
 */
package app.editor.state

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

class NavHostHandler(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // With kind 0 the argument is a graph builder, and both destinations are built
                // with the same controller.
                val graph = p1 as NavGraphBuilder
                val navigator = first as NavHostController
                val survey = SurveyScreen(navigator)
                graph.composable("survey") { entry -> survey(this, entry) }

                val args = listOf(navArgument("service") { type = NavType.StringType })
                val callback = second as () -> Unit
                val service = WalkthroughScreen(navigator, callback)
                graph.composable("walk_though/{service}", arguments = args) { entry -> service(this, entry) }
            }
            else -> {
                // Any other kind ignores the argument and removes the Runnable from the Handler's
                // queue.
                val holder = first as android.os.Handler
                holder.removeCallbacks(second as Runnable)
            }
        }
    }
}
