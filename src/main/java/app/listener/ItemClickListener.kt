package app.listener

import android.view.View
import app.dialog.binding.EnhanceState
import app.premium.PremiumBottomSheet

/** Kind 22: the premium sheet's buy button, which buys [value], the sheet's promoted plan. */
class ItemClickListener(private val kind: Int, private val value: Any?, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 22) {
            val sheet = owner as PremiumBottomSheet
            sheet.viewModel.purchase(sheet.requireActivity(), value as EnhanceState, false)
        }
    }
}
