/*
 * Checks how TextColorItemView draws a swatch once color and itemSelected are set and
 * afterPropsSet runs. The check icon and the selected ring show only when the item is selected. A
 * colour that parses fills the swatch with a ColorDrawable. A string that does not parse, or a
 * fully transparent colour, gets a different background.
 */
package ixvelio.app.remove.screen.editor.addtext.input

import android.graphics.drawable.ColorDrawable
import android.view.View
import org.robolectric.RuntimeEnvironment
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextColorItemViewTest {

    /**
     * Both props are set first, and the tests read the children only after afterPropsSet has run.
     */
    private fun bound(color: String, selected: Boolean): TextColorItemView {
        val view = TextColorItemView(RuntimeEnvironment.getApplication())
        view.color = color
        view.itemSelected = selected
        view.afterPropsSet()
        return view
    }

    @Test
    fun selectedSwatchShowsTheCheckAndHidesTheUnselectedRing() {
        val view = bound("#FF0000", true)

        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.check_icon).visibility)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.selected_icon).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.unselected_icon).visibility)
    }

    @Test
    fun unselectedSwatchHidesTheCheck() {
        val view = bound("#FF0000", false)

        assertEquals(View.GONE, view.requireViewById<View>(R.id.check_icon).visibility)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.unselected_icon).visibility)
    }

    @Test
    fun aParsedColourFillsTheSwatch() {
        val background = bound("#FF0000", false).requireViewById<View>(R.id.swatch).background

        // 0xFFFF0000 is opaque red in ARGB, the parsed value of "#FF0000".
        assertEquals(0xFFFF0000.toInt(), (background as ColorDrawable).color)
    }

    @Test
    fun aColourThatDoesNotParseOrIsTransparentShowsTheTransparentCircle() {
        assertFalse(bound("not a colour", false).requireViewById<View>(R.id.swatch).background is ColorDrawable)
        // "#00000000" parses but has zero alpha, and it gets the same non-ColorDrawable background
        // as a string that does not parse.
        assertFalse(bound("#00000000", false).requireViewById<View>(R.id.swatch).background is ColorDrawable)
    }
}
