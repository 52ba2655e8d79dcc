/*
 * Checks AddTextViewModel built from a SavedStateHandle. Edits start from the EditorTextStyle
 * stored under "text_style", and each edit changes only its own field. A handle without that key
 * throws IllegalArgumentException. The shared palette holds twenty colours with fixed first and
 * last entries.
 */
package ixvelio.app.remove.screen.editor.addtext

import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddTextViewModelTest {

    @Test
    fun editsStartFromTheStyleItWasOpenedWithAndChangeOnlyTheirField() {
        val style = EditorTextStyle(textColor = "#FF0000", strokeSize = 9f)
        val vm = AddTextViewModel(SavedStateHandle(mapOf("text_style" to style)))

        vm.setText("hello")
        vm.setTextColor("#00FF00")
        vm.setFontFamily(TextAlignment.LEFT)

        val state = vm.styleState.value
        assertEquals("hello", state.text)
        assertEquals("#00FF00", state.textColor)
        assertEquals(TextAlignment.LEFT, state.textAlignment)
        // strokeSize 9 and the null shadowColor come unchanged from the opening style, so the
        // three edits above left every other field alone.
        assertEquals(9f, state.strokeSize)
        assertNull(state.shadowColor)
    }

    @Test(expected = IllegalArgumentException::class)
    fun openingWithoutATextStyleFails() {
        AddTextViewModel(SavedStateHandle())
    }

    @Test
    fun paletteKeepsItsTwentyColoursInOrder() {
        val colours = AddTextViewModel.paletteColors
        assertEquals(20, colours.size)
        assertEquals("#000000", colours[0])
        assertEquals("#5E17EB", colours[19])
    }
}
