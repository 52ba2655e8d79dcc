/*
 * Checks two derived properties of the editor's menu items: an image item counts as a sample only
 * while it is replaceable and not yet replaced, and a text item takes its title from its text and
 * is never a sample.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.net.Uri
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorMenuItemTest {

    @Test
    fun aReplaceableImageIsASampleUntilReplaced() {
        val sample = EditorMenuImageItem(Uri.parse("file:///a.png"), "photo", 1, isReplaceable = true)
        assertTrue(sample.isSample)
        // Each copy changes a single flag, so each assert tests one of the two conditions on its
        // own.
        assertFalse(sample.copy(wasReplaced = true).isSample)
        assertFalse(sample.copy(isReplaceable = false).isSample)
    }

    @Test
    fun aTextLayerIsTitledByItsTextAndNeverASample() {
        val layer = EditorMenuTextItem(2, TextItem("t", "Sale"))
        assertEquals("Sale", layer.title)
        assertFalse(layer.isSample)
    }
}
