/*
 * Navigates to a detail route for an asset, with its id in the query string. Kind 0 uses
 * asset_detail, and any other kind uses detail.
 */
package app.compose.editor

import androidx.navigation.NavController
import media2.MediaAsset

internal class NavigateToDetailLambda(
    private val navController: NavController,
    private val kind: Int,
) : (MediaAsset) -> Unit {
    override fun invoke(asset: MediaAsset) = when (kind) {
        0 -> navController.navigate("asset_detail?id=${asset.id}")
        else -> navController.navigate("detail?id=${asset.id}")
    }
}
