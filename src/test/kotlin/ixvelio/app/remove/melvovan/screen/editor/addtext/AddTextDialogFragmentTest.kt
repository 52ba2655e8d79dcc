/*
 * Tests AddTextDialogFragment under Robolectric. show() hosts the dialog in a plain
 * AppCompatActivity, optionally pre-sets a TextItem style, and collects every bundle sent under
 * the "AddTextDialogFragment" result key. It also runs pending transactions so that the binding
 * exists when show() returns. The tests cover picking a preset and pressing Done, the background
 * taken from a given style, the size slider, and blank text.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddTextDialogFragmentTest {

    /** Shows the dialog the way LayerEditorActivity.showAddTextDialog does and collects its result. */
    private fun show(results: MutableList<Bundle>, style: TextItem? = null): AddTextDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is applied after setup but before the dialog is shown, so the dialog is
        // inflated with it.
        activity.setTheme(R.style.Theme_MelvoVan_TransparentStatusBar)
        val dialog = AddTextDialogFragment()
        // The result bundle is expected to report this value back as is_editing.
        dialog.isEditing = false
        if (style != null) dialog.textItem = style
        // The key must match the one the dialog sends its result under, or no bundle arrives; each
        // result received is appended to results.
        activity.supportFragmentManager.setFragmentResultListener("AddTextDialogFragment", activity) { _, bundle ->
            results += bundle
        }
        dialog.show(activity.supportFragmentManager, null)
        // Makes the asynchronous show() take effect at once, so the dialog's views exist before
        // the test uses them.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun doneHandsTheTypedTextInThePickedStyleToTheLayerEditor() {
        val results = mutableListOf<Bundle>()
        val dialog = show(results)
        // The short strip's second tile is the "headline" preset.
        val tile = dialog.controller.adapter.getModelAtPosition(1) as AddTextItemModel
        // Calls the tile's click listener directly; the strip's RecyclerView is only passed in as
        // the clicked view.
        tile.clickListener!!.onClick(dialog.binding.rcvStylesShort)
        dialog.editText.setText("Hello")
        dialog.binding.gravityStart.performClick()
        dialog.binding.tvDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        @Suppress("DEPRECATION")
        val item = results.single().getParcelable<TextItem>("text_item")!!
        assertEquals("headline", item.id)
        assertEquals("Hello", item.text)
        // Masks off the vertical bits so that only the relative horizontal gravity is compared.
        assertEquals(Gravity.START, item.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        assertEquals(40f, item.textSize)
        assertFalse(results.single().getBoolean("is_editing"))
        // A dismissed DialogFragment has no dialog, so null shows that Done closed it.
        assertNull(dialog.dialog)
    }

    @Test
    fun aTextOpenedInAStyleShowsThatStylesBackground() {
        @Suppress("UNCHECKED_CAST")
        val sleek = (app.editor.state.ScreenItemFactory(20).invoke() as List<TextItem>).first { it.id == "sleek" }
        val dialog = show(mutableListOf(), sleek)
        // White text on the style's green, not on white.
        val background = dialog.dialog!!.window!!.decorView.background as android.graphics.drawable.ColorDrawable
        // Only the RGB bits are compared, because the alpha byte is masked off on both sides.
        assertEquals(sleek.backgroundColor and 0xFFFFFF, background.color and 0xFFFFFF)
    }

    @Test
    fun theSizeSliderSizesTheText() {
        val dialog = show(mutableListOf())
        dialog.binding.sliderTextSize.value = 72f
        val metrics = dialog.resources.displayMetrics
        // EditText.textSize is in pixels, so the slider's 72 sp is converted with the current
        // display metrics, within a tolerance of 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 72f, metrics), dialog.editText.textSize, 0.01f)
    }

    @Test
    fun blankTextDisablesDoneAndClosesWithoutAResult() {
        val results = mutableListOf<Bundle>()
        val dialog = show(results)
        dialog.editText.setText("x")
        assertTrue(dialog.binding.tvDone.isEnabled)
        // Text made only of spaces counts as blank, just like an empty field.
        dialog.editText.setText("   ")
        assertFalse(dialog.binding.tvDone.isEnabled)
        // The click on the disabled Done must deliver no result, yet the dialog must still be
        // closed afterwards.
        dialog.binding.tvDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())
        assertNull(dialog.dialog)
    }
}
