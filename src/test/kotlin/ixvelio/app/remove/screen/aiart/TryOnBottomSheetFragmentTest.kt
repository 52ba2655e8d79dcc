/*
 * Shows TryOnBottomSheetFragment in a bare FragmentActivity and records every boolean it sends
 * back under the premium_result key. show registers the listener before showing the sheet and then
 * idles the main looper, so the sheet is added and its view exists when a test acts. Close is
 * expected to deliver false twice, while the try-on listener's first answer is true; both dismiss
 * the sheet.
 */
package ixvelio.app.remove.screen.aiart

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The try-on sheet of a style: close answers "not premium", the try-on action "premium". */
@RunWith(RobolectricTestRunner::class)
class TryOnBottomSheetFragmentTest {
    /**
     * Every result in arrival order; the close test expects exactly two entries.
     */
    private val results = mutableListOf<Boolean>()

    private fun show(): TryOnBottomSheetFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener("premium_result", activity) { _, bundle ->
            results += bundle.getBoolean("bundle_premium_result")
        }
        // An empty image url is all the sheet is given to build.
        val sheet = TryOnBottomSheetFragment().apply { arguments = bundleOf("bundle_image_url" to "") }
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun closeDismissesTheSheetWithAFalseResult() {
        val sheet = show()
        sheet.requireView().requireViewById<View>(R.id.closeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
        assertEquals(listOf(false, false), results)
    }

    @Test
    fun theTryOnActionAnswersTrueBeforeTheDismissal() {
        val sheet = show()
        // The listener is built directly with position 0 and clicked with no view.
        AiArtDialogClickListener(sheet, 0).onClick(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
        assertEquals(true, results.first())
    }
}
