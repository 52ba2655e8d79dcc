/*
 * Opens the settings activity and drives DiscountBannerUpdater on its unlock-pro banner with a
 * discount of 30 and then 0. A positive value shows the sale text, which contains the number, and
 * hides the body. A value of 0 hides the sale text and shows the body again, so the same banner
 * switches both ways.
 */
package app.remove.setting

import android.view.View
import android.widget.TextView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings banner is the first commit's UnlockProBannerView: a discount shows the sale badge in place of the body. */
@RunWith(RobolectricTestRunner::class)
class DiscountBannerUpdaterTest {

    @Test
    fun aDiscountShowsTheSaleBadgeAndNoneShowsTheBody() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val banner = activity.binding.unlockProBanner
        val sale = banner.requireViewById<TextView>(R.id.tvSale)
        val body = banner.requireViewById<TextView>(R.id.tvBody)

        DiscountBannerUpdater(activity).update(30)
        assertEquals(View.VISIBLE, sale.visibility)
        // The message argument prints the actual sale text when it does not contain "30".
        assertTrue(sale.text.toString(), sale.text.contains("30"))
        assertEquals(View.GONE, body.visibility)

        // A new updater on the same activity must undo the earlier state, so the result depends
        // only on the value passed.
        DiscountBannerUpdater(activity).update(0)
        assertEquals(View.GONE, sale.visibility)
        assertEquals(View.VISIBLE, body.visibility)
    }
}
