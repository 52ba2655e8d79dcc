/*
 * Shows the tier picker over a host activity that implements TierSelectListener and checks that
 * each tier button calls the matching host method, in click order. It also checks that an unpaid
 * user sees only the standard tier unlocked. AppBridge.applyPlanFlag(false) runs before the
 * activity and dialog are built, so the plan is already unpaid when they read it. The close button
 * is checked last: after the looper drains, no fragment with the dialog's tag remains.
 */
package app.popup

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.coroutines.AppBridge
import ixvelio.app.remove.databinding.PopupSelectTierBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelectTierDialogTest {

    /**
     * picked records each listener callback by name, so both the order and the count of calls can
     * be asserted.
     */
    class Host : AppCompatActivity(), TierSelectListener {
        val picked = mutableListOf<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme must be set before super.onCreate, because AppCompatActivity
            // requires an AppCompat theme when it creates its window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
        override fun onRemoveBgTierSelected() { picked += "remove_bg" }
        override fun onEnhanceTierSelected() { picked += "enhance" }
    }

    @Test
    fun theChosenTierReachesTheHostAndProStaysLockedForUnpaidUsers() {
        AppBridge.applyPlanFlag(false)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = SelectTierDialog().also { it.arguments = bundleOf("BUNDLE_SERVICE" to "remove_background") }
        dialog.show(host.supportFragmentManager, "DownloadEnhanceImageFragment")
        // Advancing the main looper by 500 ms also runs delayed main-thread work, not only
        // messages already due, before the view is bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val binding = PopupSelectTierBinding.bind(dialog.requireView())
        binding.btnBeautify.performClick()
        binding.btnRemoveBg.performClick()
        assertEquals(listOf("enhance", "remove_bg"), host.picked)
        // Reads the activity-scoped SelectTierViewModel from Koin; with the unpaid flag, pro maps
        // to false and standard to true.
        assertEquals(mapOf("standard" to true, "pro" to false), host.getViewModel<SelectTierViewModel>().tiers.value)
        assertFalse(AppBridge.isPremiumUser())

        binding.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment"))
    }
}
