/*
 * Checks, in the Robolectric application context, that the default text style's font id names a
 * resource of type font called inter_medium, and that ResourcesCompat.getFont can load it.
 */
package ixvelio.app.remove.screen.editor.addtext

import androidx.core.content.res.ResourcesCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextStylesTest {

    @Test
    fun defaultStyleFontIsAFontResourceThatLoads() {
        val context = RuntimeEnvironment.getApplication()
        val font = TextStyles.defaultStyle.font

        assertEquals("inter_medium", context.resources.getResourceEntryName(font))
        assertEquals("font", context.resources.getResourceTypeName(font))
        // A non-null load shows that the id resolves to a usable font, not just a resource name.
        assertNotNull(ResourcesCompat.getFont(context, font))
    }
}
