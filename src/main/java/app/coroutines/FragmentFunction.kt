/*
 * A one-argument function object whose action is fixed by the arity given at construction. An
 * arity of 0 opens a bottom sheet from the fragment; any other value shows or hides a view that
 * ViewLookup finds.
 */
package app.coroutines

import android.view.View
import androidx.fragment.app.Fragment
import app.popup.RemoveWaterMarkBottomSheet
import results.FragmentResultLambda
import sheets.SheetResultAction
import views.ViewLookup

class FragmentFunction(
    private val arity: Int,
    private val fragment: Fragment,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> fragment.apply {
                val onResult = SheetResultAction()
                val sheet = RemoveWaterMarkBottomSheet()

                // The listener is bound to the view lifecycle, so it is dropped when the view is
                // destroyed, and it fires only for this request key.
                childFragmentManager.setFragmentResultListener(
                    "RemoveWaterMarkBottomSheet",
                    viewLifecycleOwner,
                    FragmentResultLambda(onResult)
                )

                sheet.show(childFragmentManager, null)
            }

            else -> ViewLookup.findView(fragment)?.apply {
                // p1 must be a Boolean here; null or any other type throws.
                visibility = if (p1 as Boolean) View.VISIBLE else View.GONE
            }
        }
    }
}
