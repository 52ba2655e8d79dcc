package app.owner

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner a fragment's view model is scoped to. Kind 17 (the insert-layer sheet) is the hosting
 * activity, so the sheet shares its state with its gallery and stock pages; other kinds the
 * fragment itself.
 */
class OwnerProducer(
    val fragment: Fragment,
    val kind: Int,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        17 -> fragment.requireActivity()
        else -> fragment
    }
}
