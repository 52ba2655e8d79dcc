/*
 * Registers three navigation destinations: picker, remove_bg and asset_detail. Only asset_detail
 * takes an argument, an optional id query parameter.
 */
package app.compose.editor

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.work.CommonUtils

internal class AppNavHostBuilder(
    private val navController: NavController,
    private val onPick: () -> Unit,
    private val onCapture: () -> Unit,
    private val onSelect: (Any?, Any?) -> Unit,
    private val viewModel: PickerViewModel,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("picker") { RouteLambda(navController, onPick, onCapture, onSelect, viewModel, 0)(this, it) }
        // The same NavRouteLambda class serves two routes, which are told apart only by its last
        // argument, 0 or 1.
        builder.composable("remove_bg") { NavRouteLambda(viewModel, navController, 0)(this, it) }
        // The id placeholder matches the query string that NavigateToDetailLambda builds from an
        // asset's id.
        builder.composable(
            route = "asset_detail?id={id}",
            arguments = CommonUtils.listOf(navArgument("id") { type = u7.u0_2.e }),
        ) { NavRouteLambda(viewModel, navController, 1)(this, it) }
    }
}
