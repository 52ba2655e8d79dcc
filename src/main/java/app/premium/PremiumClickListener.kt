package app.premium

import android.content.Intent
import android.net.Uri
import android.view.View
import ixvelio.app.remove.R

/** The premium sheet's buttons: kind 0 closes it, 1 opens the terms of service, 2 restores purchases. */
class PremiumClickListener(private val sheet: PremiumBottomSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> sheet.dismissAllowingStateLoss()
            1 -> runCatching {
                sheet.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sheet.getString(R.string.terms_of_service_url))))
            }
            else -> sheet.viewModel.restorePurchases()
        }
    }
}
