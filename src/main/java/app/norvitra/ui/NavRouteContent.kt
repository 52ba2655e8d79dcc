/*
 * Composable content for two navigation destinations. Kind 0 renders the activity's HomeNavRoute
 * and any other kind its EditorNavRoute, both with the captured NavHostController. Only the third
 * argument, the Composer, is read, and 0 is always passed as the changed flags.
 */
package app.norvitra.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

class NavRouteContent(
    private val activity: NorviTraHomeComposeActivity,
    private val navController: NavHostController,
    private val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val unit = Unit
        val activity = activity
        val navController = navController
        when (kind) {
            0 -> {
                val composer = p3 as Composer
                activity.HomeNavRoute(navController, composer, 0)
            }
            else -> {
                val composer = p3 as Composer
                activity.EditorNavRoute(navController, composer, 0)
            }
        }
        return unit
    }
}
