/*
 * Renders SubmitButtonContent with loading off into a bare ComponentActivity and lists the text of
 * every semantics node in the unmerged tree. It checks that the resend flag decides between the
 * "Resend email" and "Continue" labels.
 */
package signin

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SubmitButtonContentTest {

    /**
     * Each call builds a fresh activity and sets the composable as its content, then idles the
     * main looper so composition has run before the semantics tree is read.
     */
    private fun texts(isLoading: Boolean, isResend: Boolean): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SubmitButtonContent(isLoading, isResend) }
        shadowOf(Looper.getMainLooper()).idle()
        // The Compose root is a view inside the window's decor view, so it is found by searching
        // the view tree.
        val root = findRoot(activity.window.decorView)!!
        val out = mutableListOf<String>()
        // Walks the tree depth-first, adding each node's texts before those of its children, so
        // the list follows the tree's order.
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { walk(it) }
        }
        // The unmerged root keeps each text on its own node, so a label is listed once rather than
        // merged into a parent.
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * Depth-first search returning the first ViewRootForTest under the given view, or null when
     * there is none.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun resendShowsResendLabel() {
        // Not loading: the spinner's endless transition would keep the paused looper busy.
        assertEquals(listOf("Resend email"), texts(isLoading = false, isResend = true))
    }

    @Test
    fun otherwiseShowsContinueLabel() {
        // With loading off and resend off, Continue is the only text on screen.
        assertEquals(listOf("Continue"), texts(isLoading = false, isResend = false))
    }
}
