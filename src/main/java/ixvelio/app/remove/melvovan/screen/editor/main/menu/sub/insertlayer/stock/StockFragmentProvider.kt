/*
 * Supplies the ViewModelStoreOwner for StockFragment's view models: kind 0 gives the hosting
 * activity, any other kind the fragment itself.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import androidx.lifecycle.ViewModelStoreOwner

internal class StockFragmentProvider(
    private val fragment: StockFragment,
    private val kind: Int
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        0 -> fragment.requireActivity() // photoViewModel
        else -> fragment // collectionViewModel
    }
}
