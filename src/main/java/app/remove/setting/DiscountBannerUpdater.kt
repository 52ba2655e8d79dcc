/*
 * Shows a discount value on the settings screen's unlock-pro banner by casting the bound view and
 * calling setDiscount.
 */
package app.remove.setting

import ixvelio.app.remove.customview.UnlockProBannerView
import ixvelio.app.remove.screen.setting.SettingActivity

class DiscountBannerUpdater(
    private val activity: SettingActivity
) {
    fun update(discount: Int) {
        (activity.binding.unlockProBanner as UnlockProBannerView).setDiscount(discount)
    }
}
