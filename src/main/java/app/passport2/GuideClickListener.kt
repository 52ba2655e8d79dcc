/*
 * Serves as the click handler for the passport photo guide sheet in the form of a (View) -> Unit
 * function. Mode 0 logs a close event and dismisses the sheet. Any other mode logs a next event,
 * stores the do-not-show-again flag when its checkbox is ticked, and then dismisses.
 */
package app.passport2

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import analytics.AnalyticsHolder
import app.coroutines.AppBridge
import ixvelio.app.remove.IxveLioApplication

class GuideClickListener(
    val dialog: PhotoGuideBottomSheet,
    val mode: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                val analytics = AnalyticsHolder.get()
                val params = Bundle()
                analytics.logEvent("PASSPORT_MAKER_PHOTO_GUIDE_CLICK_CLOSE", params)
                dialog.dismiss()
            }
            else -> {
                val analytics = AnalyticsHolder.get()
                val params = Bundle()
                analytics.logEvent("PASSPORT_MAKER_PHOTO_GUIDE_CLICK_NEXT", params)

                // binding!! requires the sheet's view to still exist; onDestroyView sets it to
                // null, so a click after that throws.
                val binding = dialog.binding!!
                if ((binding.checkboxNotShowAgain as CheckBox).isChecked()) {
                    // Only a ticked box writes true; an unticked box leaves any stored value as it
                    // was.
                    AppBridge.putBoolean(
                        IxveLioApplication.appPreferences(),
                        "KEY_NOT_SHOW_GUIDE_LINE",
                        true,
                    )
                }
                dialog.dismiss()
            }
        }
    }
}
