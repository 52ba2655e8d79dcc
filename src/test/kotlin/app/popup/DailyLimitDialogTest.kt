/*
 * Exercises DailyLimitDialog's buttons in a FragmentActivity under a Material theme. The buttons
 * are remove-limit, watch-ads (with ads off and on) and close. show() builds the activity, passes
 * the service and media type as arguments and idles the main looper. toastText reads a message
 * back from the activity's content view. The ads-on case also changes remote config, and tearDown
 * clears that again.
 */
package app.popup

import app.aitools.remoteConfig
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ads2.AdsManager
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DailyLimitDialogTest {

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // On a device FirebaseInitProvider sets up the default app that analytics logs through.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(context)
        AppBridge.applyPlanFlag(false)
    }

    @After
    fun tearDown() {
        // Passing null for ADS_ENABLED undoes the override set in the ads-on test, so later tests
        // see ads off again.
        remoteConfig("ADS_ENABLED", null)
    }

    private fun show(service: String, mediaType: String): Pair<FragmentActivity, DailyLimitDialog> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is applied before setup() so the dialog's Material widgets inflate under a
        // Material theme.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val dialog = DailyLimitDialog()
        dialog.arguments = bundleOf("service" to service, "media_type" to mediaType)
        // No tag is given, so tests work with the returned dialog reference rather than looking it
        // up.
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    private fun click(dialog: DailyLimitDialog, id: Int) {
        dialog.requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun toastText(activity: FragmentActivity): String? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Takes the last TextView placed directly in android.R.id.content, so the newest message
        // wins; null if there is none.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<TextView>().lastOrNull()?.text?.toString()
    }

    @Test
    fun removeLimitOpensThePremiumPlanScreenAndCloses() {
        val (activity, dialog) = show("editor_preview", "photo")
        click(dialog, R.id.remove_limit)

        val started = shadowOf(activity).nextStartedActivity
        // The intent names the premium plan activity by class name and carries the popup as its
        // source.
        assertEquals("ixvelio.app.remove.screen.premium.PremiumPlanActivity", started.component?.className)
        assertEquals("daily_limit_popup", started.getStringExtra("source"))
        assertFalse(dialog.isAdded)
        // Opening the plan screen does not make the user premium.
        assertFalse(AppBridge.isPremium())
    }

    @Test
    fun withAdsOffWatchingGrantsTheRewardAtOnceAndClearsTheToolCounter() {
        val (activity, dialog) = show("enhance_video", "video")
        // Sets the counter on the dialog's view model in memory; with ads off the reward is
        // applied to it at once, clearing enhanceVideo from 4 to 0.
        dialog.lazyModel.value.saveCounter = SaveCounter(3L, editorPreview = 1, enhanceVideo = 4)
        click(dialog, R.id.watch_ads)

        assertEquals(SaveCounter(3L, editorPreview = 1, enhanceVideo = 0), AppBridge.readSaveCounter())
        // The expected message is formatted with the configured enhance_video allowance, so it
        // follows the usage config rather than a fixed number.
        assertEquals(activity.getString(R.string.daily_limit_earned_editing, RemoteConfigManager.getUsageConfig().getCounter("enhance_video").toString()), toastText(activity))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun withAdsOnAnAdThatDoesNotFillWarnsAndKeepsTheDialog() {
        remoteConfig("ADS_ENABLED", "true")
        val (activity, dialog) = show("enhance_video", "video")
        // Here the counter goes straight to AppBridge, and the assertion below shows the count of
        // 4 left unchanged when the ad does not fill.
        AppBridge.storeSaveCounter(SaveCounter(3L, editorPreview = 1, enhanceVideo = 4))
        click(dialog, R.id.watch_ads)

        assertEquals(activity.getString(R.string.toast_not_watch_ads), toastText(activity))
        assertTrue(dialog.isAdded)
        assertEquals(4, AppBridge.readSaveCounter().getCounter("enhance_video"))
    }

    @Test
    fun closeOnlyDismisses() {
        val (activity, dialog) = show("editor_preview", "photo")
        click(dialog, R.id.close)
        assertFalse(dialog.isAdded)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
