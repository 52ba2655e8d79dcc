package ixvelio.app.remove.norvitra.screen.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.ads2.AdsManager
import app.aitools.backendApi
import app.aitools.waitFor
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.graphics.Bitmap
import android.graphics.Color
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class NorviTraHomeComposeActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aChosenCountryPicksAPhotoAndSendsItWithTheTemplateToTheCutOut() {
        val activity = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
        val template = PassportTemplate(country = "US", documentType = "Passport", width = 2f, height = 2f, unit = "inch", dpi = 600)
        activity.onTemplateSelected(template)

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, pick.intent.component!!.className)
        assertEquals("passport_maker", pick.intent.getStringExtra("FEATURE"))
        assertTrue(pick.intent.getBooleanExtra("SHOULD_SEND_RESULT", false))

        val photo = Uri.parse("file:///sdcard/person.jpg")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        shadowOf(Looper.getMainLooper()).idle()
        val cutOut = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity", cutOut.component!!.className)
        assertEquals(photo, cutOut.data)
        assertEquals(template, cutOut.getParcelableExtra<PassportTemplate>("template"))
    }

    @Test
    fun theHomeLoadsTheCountryTemplatesFromTheBackend() {
        standin.backend.BackendServer.start()
        val home = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
        waitFor { home.homeViewModel.templates.value.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        val us = home.homeViewModel.templates.value.first { it.country == "US" }
        assertEquals("Passport", us.documentType)
        assertEquals(1200, us.exportWidth)
        assertEquals(false, home.homeViewModel.isLoading.value)
        assertNull(home.homeViewModel.error.value)
    }

    @Test
    fun aCancelledPickOpensNothing() {
        val activity = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
        activity.onTemplateSelected(PassportTemplate(width = 35f, height = 45f))
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theCutOutOfThePickedPhotoGoesBackHomeAndOnToTheEditorPreview() {
        standin.backend.BackendServer.start()
        val home = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
        val template = PassportTemplate(country = "US", documentType = "Passport", width = 2f, height = 2f, unit = "inch", dpi = 600)
        home.onTemplateSelected(template)
        val pick = shadowOf(home).nextStartedActivityForResult
        val photo = File(context.cacheDir, "person.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val toCutOut = shadowOf(home).nextStartedActivityForResult.intent

        val cutOut = Robolectric.buildActivity(NorviTraRemoveBackgroundActivity::class.java, toCutOut).setup().get()
        waitFor { cutOut.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(cutOut).resultCode)
        val data = shadowOf(cutOut).resultIntent.getParcelableExtra<NorviTraRemovedImageData>("data")
        assertNotNull(data?.objectUri?.path?.let { File(it).takeIf(File::exists) })

        shadowOf(home).receiveResult(toCutOut, Activity.RESULT_OK, shadowOf(cutOut).resultIntent)
        val preview = shadowOf(home).nextStartedActivity
        assertEquals("ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity", preview.component!!.className)
        assertEquals(template, preview.getParcelableExtra<PassportTemplate>(nb.xkmF.wIRrLqwPKvFCR.RaJwbudaYCOU))
        assertEquals(data, preview.getParcelableExtra<NorviTraRemovedImageData>("KEY_REMOVE_DATA"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePreviewTurnsFlipsAndAutoLightsTheCutOut() {
        standin.backend.BackendServer.start()
        val home = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
        home.onTemplateSelected(PassportTemplate(country = "US", documentType = "Passport", width = 35f, height = 45f, unit = "mm", dpi = 600))
        // A 40 x 60 cut-out: dull grey on the left, lighter grey on the right.
        val cut = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 40) for (y in 0 until 60) setPixel(x, y, if (x < 20) Color.rgb(60, 60, 60) else Color.rgb(120, 120, 120))
        }
        val file = File(context.cacheDir, "preview-cutout.png").apply { outputStream().use { cut.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        home.openRemoveBackground(Uri.fromFile(file))
        val toCutOut = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home).receiveResult(toCutOut, Activity.RESULT_OK, Intent().putExtra("data", NorviTraRemovedImageData(Uri.fromFile(file))))
        val intent = shadowOf(home).nextStartedActivity

        val preview = Robolectric.buildActivity(NorviTraEditorPreviewActivity::class.java, intent).setup().get()
        assertEquals("35.0:45.0", (preview.binding.cropContainer.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio)
        val shown = { shadowOf(Looper.getMainLooper()).idle(); preview.viewModel.resultFlow.value }
        waitFor { shown() != null }
        assertEquals(40, shown()!!.width)

        // A quarter turn: 60 wide, 40 high, the light half now at the bottom.
        preview.binding.rotateButton.performClick()
        waitFor { shown()?.width == 60 }
        assertEquals(40, shown()!!.height)
        assertEquals(Color.rgb(120, 120, 120), shown()!!.getPixel(30, 35))

        // Half a turn puts the light half on the left; a flip then mirrors it back to the right.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the button's double-tap guard
        preview.binding.rotateButton.performClick()
        waitFor { shown()?.width == 40 }
        assertEquals(Color.rgb(60, 60, 60), shown()!!.getPixel(30, 10))
        preview.binding.flipButton.performClick()
        waitFor { shown()?.getPixel(30, 10) == Color.rgb(120, 120, 120) }

        // Auto light stretches the greys to black and white at the slider's 100%.
        preview.binding.lightSwitch.isChecked = true
        waitFor { shown()?.getPixel(30, 10) == Color.WHITE }
        assertEquals(Color.BLACK, shown()!!.getPixel(5, 10))
        preview.binding.lightSwitch.isChecked = false
        waitFor { shown()?.getPixel(30, 10) == Color.rgb(120, 120, 120) }
    }
}
