/*
 * Tests two NorviTraEditorActivity behaviours. First, back with a fresh selection opens a
 * ConfirmDialog instead of finishing. Second, the save dialog's Pro row opens PremiumPlanActivity
 * when billing offers no product. Each test passes a PassportTemplate under KEY_TEMPLATE, then
 * waits until the backdrop list shows four items from the backend, which marks loading as done.
 * Each waitFor round idles the main looper so posted UI work runs between checks.
 */
package ixvelio.app.remove.norvitra.screen.editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import app.aitools.waitFor
import ixvelio.app.remove.norvitra.data.PassportTemplate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorviTraEditorActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun backWithAnUnsavedSelectionAsksBeforeLeaving() {
        standin.backend.BackendServer.start()
        // A 2 x 2 inch template at 600 dpi, with no photo Uri set.
        val template = PassportTemplate(country = "US", documentType = "Passport", width = 2f, height = 2f, unit = "inch", dpi = 600)
        val intent = Intent(context, NorviTraEditorActivity::class.java).putExtra("KEY_TEMPLATE", template)
        val editor = Robolectric.buildActivity(NorviTraEditorActivity::class.java, intent).setup().get()
        // The four backdrops come from BackendServer. Idling inside the condition runs posted work
        // before each check.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); editor.binding.backdropRecycler.adapter?.itemCount == 4 }

        // onBackPressed is called on the activity by hand. The idle afterwards lets the dialog
        // transaction commit before the fragments are checked.
        editor.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, editor.isFinishing)
        assertNotNull(editor.supportFragmentManager.fragments.firstOrNull { it is app.popup.ConfirmDialog })
    }

    @Test
    fun theSaveDialogsProRowOpensThePlansWhileBillingHasNoProductForTheSaveOptions() {
        standin.backend.BackendServer.start()
        // A 300 x 400 image with a 100 x 200 dark rectangle on a transparent background serves as
        // the cut-out face.
        val cutOut = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        Canvas(cutOut).drawRect(100f, 100f, 200f, 300f, Paint().apply { color = Color.rgb(40, 30, 20) })
        val face = File(context.cacheDir, "pro-cutout.png").apply { outputStream().use { cutOut.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The template sets freeDpi 300 alongside the 600 dpi, so the template has a free export
        // size as well as the full one.
        val template = PassportTemplate(country = "US", documentType = "Passport", width = 35f, height = 45f, unit = "mm", dpi = 600, freeDpi = 300)
        val intent = Intent(context, NorviTraEditorActivity::class.java).setData(Uri.fromFile(face)).putExtra("KEY_TEMPLATE", template)
        val editor = Robolectric.buildActivity(NorviTraEditorActivity::class.java, intent).setup().get()
        waitFor { shadowOf(Looper.getMainLooper()).idle(); editor.binding.backdropRecycler.adapter?.itemCount == 4 }
        editor.binding.saveButton.performClick()
        // saveResultDialog and its binding stay null until the dialog is shown and its view is
        // built.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); editor.saveResultDialog?.binding != null }

        // Unpaid: the store gave no product, so no purchase starts and the plans screen opens from
        // the passport's own Pro step (not the generic dialog's remove-watermark entry).
        editor.saveResultDialog!!.binding!!.unlockPro.performClick()
        // peekNextStartedActivity checks the queue without taking from it, so nextStartedActivity
        // below still returns the same intent.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(editor).peekNextStartedActivity() != null }
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(ixvelio.app.remove.screen.premium.PremiumPlanActivity::class.java.name, next.component?.className)
        assertEquals(null, next.getStringExtra("service"))
    }
}
