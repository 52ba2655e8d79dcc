package norvitra

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.home.PlanItem
import ixvelio.app.remove.norvitra.data.PassportTemplate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The passport save sheet's free card (explicit Composer) drawn in an activity, read back from its semantics. */
@RunWith(RobolectricTestRunner::class)
class PreviewCardTest {

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View): List<String> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach { walk(it) }
        }
        walk(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    @Test
    fun freeCardShowsTheTemplateSizeAtTheFreeDpi() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val template = PassportTemplate(width = 35f, height = 45f)
        activity.setContent {
            Column {
                PreviewCard(Color.White.value.toLong(), true, template).invoke(this, currentComposer, 0)
                PlanItem("Yearly", 1).invoke(currentComposer, 0)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf("Free save", "Have watermark", "35x45 mm", "300dpi", "JPEG", "Image", "Low quality print", "Purchased", "Yearly"),
            texts(activity.window.decorView),
        )
    }
}
