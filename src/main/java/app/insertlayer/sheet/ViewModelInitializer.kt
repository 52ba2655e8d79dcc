package app.insertlayer.sheet

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The sheet's view model (kind 0: the shared [EditorViewModel]) from the store of the owner
 * [ownerProducer] gives.
 */
class ViewModelInitializer(
    val kind: Int,
    val sheet: InsertLayerSheet,
    val ownerProducer: () -> ViewModelStoreOwner,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        else -> ViewModelProvider(ownerProducer())[EditorViewModel::class.java]
    }
}
