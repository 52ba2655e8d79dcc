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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NorviTraHomeComposeActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aChosenCountryPicksAPhotoAndSendsItWithTheTemplateToTheCutOut() {
        loadKoinModules(module { single { AdsManager(context) } })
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
        val api = backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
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
        loadKoinModules(module { single { AdsManager(context) } })
        val activity = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
        activity.onTemplateSelected(PassportTemplate(width = 35f, height = 45f))
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theCutOutOfThePickedPhotoGoesBackHomeAndOnToTheEditorPreview() {
        standin.backend.BackendServer.start()
        val api = backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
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
        assertEquals(template, preview.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE"))
        assertEquals(data, preview.getParcelableExtra<NorviTraRemovedImageData>("KEY_REMOVE_DATA"))
    }
}
