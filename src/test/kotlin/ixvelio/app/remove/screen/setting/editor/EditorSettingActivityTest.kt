/*
 * Checks that the editor settings screen shows its title and that the title's clickable element
 * closes the screen. The test finds the Compose root in the view tree, then walks the unmerged
 * semantics tree. texts() gathers every Text in a node's subtree, and clickable() gathers every
 * node with a click action.
 */
package ixvelio.app.remove.screen.setting.editor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The editor settings screen (opened from the settings' subscription row) through EditorSettingContent. */
@RunWith(RobolectricTestRunner::class)
class EditorSettingActivityTest {

    /**
     * Idling after each test runs any work the test left posted on the main looper.
     */
    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The search is depth-first and returns the first Compose root it meets, or null if there is
     * none.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) + node.children.flatMap { clickable(it) }

    @Test
    fun titleShowsAndGoesBack() {
        val activity = Robolectric.buildActivity(EditorSettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The unmerged tree is used, so each node's own texts and children can be walked
        // separately.
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val title = activity.getString(R.string.setting_editor)
        // single fails unless exactly one clickable node has the title in its subtree.
        val button = clickable(root).single { title in texts(it) }
        assertFalse(activity.isFinishing)

        // Invoking OnClick directly presses the back element without needing its position.
        button.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(activity.isFinishing)
    }
}
