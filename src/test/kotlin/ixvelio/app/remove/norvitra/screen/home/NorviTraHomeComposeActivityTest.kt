package ixvelio.app.remove.norvitra.screen.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.ads2.AdsManager
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import org.junit.Assert.assertEquals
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
    fun aCancelledPickOpensNothing() {
        loadKoinModules(module { single { AdsManager(context) } })
        val activity = Robolectric.buildActivity(NorviTraHomeComposeActivity::class.java).setup().get()
        activity.onTemplateSelected(PassportTemplate(width = 35f, height = 45f))
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
