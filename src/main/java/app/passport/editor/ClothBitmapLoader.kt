/*
 * Loads the item's bitmap via the view model's settings into clothBitmapState, retrying
 * compare-and-set until it wins; a null item stores null.
 */
package app.passport.editor

import android.graphics.Bitmap
import androidx.core.net.toUri
import ixvelio.app.remove.norvitra.data.ClothItem

class ClothBitmapLoader(
    private val viewModel: PassportEditorViewModel,
    private val item: ClothItem?
) {
    suspend fun load() {
        val fileLoaded = viewModel.clothBitmapState
        var value: Bitmap?
        do {
            value = fileLoaded.value
        } while (!fileLoaded.compareAndSet(value, item?.let { viewModel.settings.loadBitmap(it.path?.toUri()) }))
    }
}
