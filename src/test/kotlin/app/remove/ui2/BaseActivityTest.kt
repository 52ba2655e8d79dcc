/*
 * Exercises BaseActivity through a minimal Screen subclass, covering three flows. The first is the
 * connection-error popup raised by the view model. The second is the save-finished dialog and its
 * buttons. The third is the rating prompt that follows a save. Screen builds its RemoveViewModel
 * by hand with a ConnectivityMonitor proxy that throws on any call. Each test idles the main
 * looper after an action, so fragment transactions and posted work run before the asserts, and
 * follows which screens open through Robolectric's started-activity records.
 */
package app.remove.ui2

import ixvelio.app.remove.screen.home.HomeComposeActivity
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.ads2.AdsManager
import app.error.ProcessRequest
import app.network.auth.ConnectivityMonitor
import app.popup.MessageDialog
import app.popup.RatingDialogFragment
import app.popup.SaveFinishDialog
import ixvelio.app.remove.data.SaveImageResult
import android.net.Uri
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertTrue
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Screen : BaseActivity() {
        /**
         * lazy defers construction until first access, when the activity exists and can serve as
         * the context for PremiumBillingManager and RemoveViewModel.
         */
        override val viewModel: RemoveViewModel by lazy {
            val api = Proxy.newProxyInstance(
                ConnectivityMonitor::class.java.classLoader,
                arrayOf(ConnectivityMonitor::class.java)
            ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
            // The same throwing proxy is given to both the billing manager and the view model.
            RemoveViewModel(ImageProcessor(), PremiumBillingManager(this, RemoteConfigManager, api), this, api)
        }
    }

    @Test
    fun failedRequestOfTheViewModelOpensTheConnectionErrorPopup() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()

        // handleError runs inside a coroutine on the activity's lifecycle scope. Code 1600 with an
        // empty ProcessRequest must end in the no-connection popup, and the idle below lets the
        // popup's transaction complete.
        activity.lifecycleScope.launch { activity.viewModel.handleError(1600, object : ProcessRequest {}) }
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the error produced no popup or more than one.
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals(activity.getString(R.string.popup_error_no_connection_title), popup.title)
        assertEquals(activity.getString(R.string.popup_error_no_connection_body), popup.message.toString())
    }

    @Test
    fun saveDialogOpensOverTheScreenAndItsHomeButtonGoesHome() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        val uri = Uri.fromFile(File(activity.cacheDir, "saved.jpg"))
        // What the merged manifest's FirebaseInitProvider does in the app: the default Firebase app.
        if (FirebaseApp.getApps(activity).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(activity)

        // Both fields of SaveImageResult get the same Uri, and null passes no share callback.
        activity.showSaveImageDialog(SaveImageResult(uri, uri), null)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialog>().single()
        assertEquals(uri, dialog.savedUri)
        dialog.binding!!.btnHome.performClick()

        val started = shadowOf(activity).nextStartedActivity
        // Home must start HomeComposeActivity and finish this screen.
        assertEquals(HomeComposeActivity::class.java.name, started.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveDialogsShareCloseAndNewButtonsDoTheirWork() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        if (FirebaseApp.getApps(activity).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(activity)
        val uri = Uri.fromFile(File(activity.cacheDir, "saved.jpg"))
        val result = SaveImageResult(uri, uri)
        var shared: Pair<String, SaveImageResult?>? = null
        fun show(): SaveFinishDialog {
            // The callback records the target and result it receives, so the share button can be
            // checked without any share activity starting.
            activity.showSaveImageDialog(result, { target, saved -> shared = target to saved })
            shadowOf(Looper.getMainLooper()).idle()
            return activity.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialog>().single()
        }

        // Share hands the result on; close dismisses the dialog and asks for a rating after this save.
        val dialog = show()
        dialog.binding!!.tvShare.performClick()
        assertEquals("share" to result, shared)
        dialog.binding!!.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SaveFinishDialog })
        // Closing the save dialog is what brings up the rating prompt here.
        assertTrue(activity.supportFragmentManager.fragments.any { it is app.popup.RatingDialogFragment })

        // New closes the screen for a new image.
        show().binding!!.vNew.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateNowWithoutAStoreAppOpensTheWebListing() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        // The expected web listing address is built from the package name, for a device with no
        // store app.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
        val browser = ComponentName("browser", "browser.Browser")
        // Registers an activity that handles https VIEW intents, so among the app's possible
        // targets only the web listing can resolve.
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // A device with a browser and no store app: only intents that resolve start.
        shadowOf(activity.application).checkActivities(true)
        RatingDialogFragment().show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // With checkActivities on, startActivity throws for an intent that no activity handles
        // instead of recording it. So the recorded start must be the web fallback.
        activity.supportFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().single().binding.positiveButton.performClick()
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun notNowOnTheRatingPromptKeepsItAwayUntilTheNextSave() {
        // Idles first so a prompt posted while the screen was created is attached, then lists that
        // screen's rating dialogs.
        fun prompts(screen: BaseActivity) = screen.also { shadowOf(Looper.getMainLooper()).idle() }
            .supportFragmentManager.fragments.filterIsInstance<RatingDialogFragment>()
        // A tool saves its image, and the save popup's Home button opens the home.
        fun saveAndGoHome(tool: BaseActivity): HomeComposeActivity {
            val uri = Uri.fromFile(File(tool.cacheDir, "saved.jpg"))
            tool.showSaveImageDialog(SaveImageResult(uri, uri), null)
            shadowOf(Looper.getMainLooper()).idle()
            tool.supportFragmentManager.fragments.filterIsInstance<SaveFinishDialog>().single().binding!!.btnHome.performClick()
            // The home is built from the intent that Home started, so it is launched with what the
            // save flow put in that intent.
            return Robolectric.buildActivity(HomeComposeActivity::class.java, shadowOf(tool).nextStartedActivity).setup().get()
        }
        val tool = Robolectric.buildActivity(Screen::class.java).setup().get()
        if (FirebaseApp.getApps(tool).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(tool)

        // Exactly one rating prompt must appear on the home after the first save.
        val rating = prompts(saveAndGoHome(tool)).single()
        // The @Config qualifiers fix the screen size and density, so the decor view has a known
        // width and height for the saved PNG.
        rating.requireDialog().window!!.decorView.let { v ->
            Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        }.compress(Bitmap.CompressFormat.PNG, 100, File("target/rating-prompt.png").outputStream())
        // Not now must keep the prompt off the next screen until another save happens.
        rating.binding.negativeButton.performClick()

        // After Not now the next screen asks nothing; after the next save the home asks once.
        val next = Robolectric.buildActivity(Screen::class.java).setup().get()
        assertTrue(prompts(next).isEmpty())
        assertEquals(1, prompts(saveAndGoHome(next)).size)
    }
}
