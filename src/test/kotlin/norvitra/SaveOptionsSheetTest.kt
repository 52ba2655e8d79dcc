/*
 * Opens SaveOptionsSheet over a NorviTraEditorActivity launched with a PassportTemplate and picks
 * the pro option by invoking its Compose click action through semantics. It then checks that while
 * billing is unpaid no enhance state or price line appears and continue starts no activity. The
 * main looper is idled after each step so posted fragment, Compose and view-model work has run
 * before state is read.
 */
package norvitra

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SaveOptionsSheetTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Drains main-looper work the sheet or editor left queued before the next test begins.
     */
    @After
    fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theProOptionStaysBehindAPurchaseWhileBillingIsUnpaid() {
        standin.backend.BackendServer.start()
        // The pro option is the full dpi of 600, compared with freeDpi 300 for the free one.
        val template = PassportTemplate(country = "US", documentType = "Passport", width = 35f, height = 45f, unit = "mm", dpi = 600, freeDpi = 300)
        // The editor reads the template from the KEY_TEMPLATE extra; the sheet below gets it
        // separately through its arguments.
        val intent = Intent(context, NorviTraEditorActivity::class.java).putExtra("KEY_TEMPLATE", template)
        val editor = Robolectric.buildActivity(NorviTraEditorActivity::class.java, intent).setup().get()

        val sheet = SaveOptionsSheet().apply { arguments = bundleOf("template" to template) }
        sheet.show(editor.supportFragmentManager, "save_options")
        // Idling lets the dialog fragment create its view and compose its content before binding
        // and viewModel are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(template, sheet.viewModel.state.value.template)
        val binding = sheet.binding!!

        // The Compose body shows both options; the pro card (full dpi, HD) is picked by a tap.
        val root = (binding.composeView as ViewGroup).getChildAt(0) as RootForTest
        // getAllSemanticsNodes(true) uses the merged tree, so a card's texts are folded into its
        // clickable node. The pro card is the clickable node whose texts include the hd_photo
        // string.
        val pro = root.semanticsOwner.getAllSemanticsNodes(true).first { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == context.getString(R.string.hd_photo) }
        }
        // The pro card lists the template's export size in pixels among its texts.
        assertEquals(true, node(pro).contains("${template.exportWidth} × ${template.exportHeight} px"))
        // Invoking the OnClick action directly runs the card's click handler without a touch
        // event.
        pro.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PlanType.PRO, sheet.viewModel.state.value.plan)

        // Unpaid: the store gave no product, so there is no price line and continue opens nothing.
        assertNull(sheet.viewModel.state.value.enhanceState)
        assertEquals("", (binding.buttonSubtitle as TextView).text.toString())
        binding.buttonContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null nextStartedActivity means the continue click launched nothing from the editor.
        assertNull(shadowOf(editor).nextStartedActivity)
    }

    /**
     * Returns every text string on a semantics node, or an empty list when the node has no Text
     * property.
     */
    private fun node(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
