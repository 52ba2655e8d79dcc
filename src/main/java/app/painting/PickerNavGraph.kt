/*
 * Registers the picker's navigation graph when invoked with a NavGraphBuilder. The picker route is
 * drawn by PickerRouteContent, which receives all the captured callbacks, the ViewModel, the data
 * source and the nav controller. The detail route is drawn by PagerOrScreenContent, which shares
 * the same ViewModel, data source, nav controller and album-load callback.
 */
package app.painting

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.editor.state.PagerOrScreenContent
import app.media.PhotoActivityDataSource

/**
 * The asset-picker nav graph: the "picker" route and the "detail" route that takes an `id` argument.
 */
internal class PickerNavGraph(
    private val viewModel: AssetPickerViewModel,
    private val dataSource: PhotoActivityDataSource,
    private val onPick: () -> Unit,
    private val onBack: () -> Unit,
    private val navController: NavHostController,
    private val onLoadAlbums: (Any?) -> Unit,
    private val onCamera: () -> Unit,
    private val onClose: () -> Unit,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val navHostScope = p1 as NavGraphBuilder
        // A new content object is built on every invoke, holding the callbacks passed to the
        // constructor.
        val pickerContent = PickerRouteContent(viewModel, dataSource, onPick, onBack, navController, onLoadAlbums, onCamera, onClose)
        navHostScope.composable("picker", content = composableLambdaInstance(143989160, true, pickerContent))
        // The id argument is parsed as a String before PagerOrScreenContent sees it.
        val arguments = listOf(navArgument("id") { type = NavType.StringType })
        navHostScope.composable("detail?id={id}", arguments = arguments, content = composableLambdaInstance(-168792545, true, PagerOrScreenContent(dataSource, viewModel, navController, onLoadAlbums, 1)))
        return Unit
    }
}
