/*
 * Renders one lazy grid cell as a camera item that is given the block. Kind 0 and every other kind
 * make the same call.
 */
package app.compose.editor

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import asset.ui.CameraItem as AssetViewItem

internal class ItemContentLambda(
    private val block: () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) = when (kind) {
        0 -> AssetViewItem(Modifier, block)
        else -> AssetViewItem(Modifier, block)
    }
}
