/*
 * Loads the cloth item's image through the view model's settings and replaces previewState with
 * it; a null path is passed on as a null Uri.
 */
package app.passport.editor

import androidx.core.net.toUri
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.norvitra.data.ClothItem

internal class LoadClothBitmapAction(
    private val viewModel: PassportEditorViewModel,
    private val clothItem: ClothItem
) {

    suspend operator fun invoke() {
        viewModel.previewState.update {
            viewModel.settings.loadBitmap(clothItem.path?.toUri())
        }
    }

}
