/*
 * Drives two small screens under Robolectric to check what the base activities collect. An error
 * event sent while the screen is stopped must wait until it starts again. The stored save counter
 * must be read again when the plan flag changes. A new editor result value must call
 * onEditorReady. Each nested activity builds its view model lazily with a ConnectivityMonitor
 * proxy that throws on every call. After each change, idle() runs the main looper so queued
 * collectors and posted work finish before the asserts.
 */
package app.remove.ui2

import android.os.Looper
import app.ads2.AdsManager
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.popup.MessageDialog
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.result.ResultHolder
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.data.SaveCounter
import ixvelio.app.remove.screen.base.NetworkErrorState
import ixvelio.app.remove.screen.base.NetworkErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The collectors and coroutines the base screens start: errors, the save counter, the editor state. */
@RunWith(RobolectricTestRunner::class)
class BaseScreenCollectorsTest {

    /**
     * Smallest concrete BaseActivity: it supplies only the view model, built on first access from
     * a real ImageProcessor and PremiumBillingManager.
     */
    class Screen : BaseActivity() {
        override val viewModel: RemoveViewModel by lazy {
            // java.lang.reflect.Proxy implements the interface with one handler for every method,
            // and this handler throws UnsupportedOperationException, so any monitor call fails at
            // once.
            val api = Proxy.newProxyInstance(
                ConnectivityMonitor::class.java.classLoader,
                arrayOf(ConnectivityMonitor::class.java)
            ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
            RemoveViewModel(ImageProcessor(), PremiumBillingManager(this, RemoteConfigManager, api), this, api)
        }
    }

    /**
     * Editor screen that counts its onEditorReady calls; the anonymous EditorViewModel only fixes
     * getTitle to a constant string.
     */
    class Editor : BaseEditorActivity() {
        var readyCount = 0
        override val bottomBar: EditorBottomBar by lazy { EditorBottomBar(this, null) }
        override val viewModel: EditorViewModel by lazy {
            val api = Proxy.newProxyInstance(
                ConnectivityMonitor::class.java.classLoader,
                arrayOf(ConnectivityMonitor::class.java)
            ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
            object : EditorViewModel(ImageProcessor(), PremiumBillingManager(this@Editor, RemoteConfigManager, api), this@Editor, api) {
                override fun getTitle() = "editor"
            }
        }

        override fun onEditorReady() {
            readyCount++
        }
    }

    /**
     * Runs every task already queued on Robolectric's paused main looper; without it, work posted
     * to the main thread does not run before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anErrorSentWhileTheScreenIsStoppedShowsItsPopupOnceTheScreenIsStartedAgain() {
        val controller = Robolectric.buildActivity(Screen::class.java).setup()
        val activity = controller.get()
        assertTrue(activity.manager.initialized)
        // Pause and stop the screen so the error below arrives while it is not started.
        controller.pause().stop()

        activity.viewModel.showError(NetworkErrorState(NetworkErrorType.NO_INTERNET))
        idle()
        // No MessageDialog yet: while stopped, the error must be held, not shown.
        assertTrue(activity.supportFragmentManager.fragments.none { it is MessageDialog })

        // Starting the screen again lets the held error through; single() also proves the popup
        // appears exactly once.
        controller.start().resume()
        idle()
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals(activity.getString(R.string.popup_error_no_connection_title), popup.title)
    }

    @Test
    fun theScreenTakesTheStoredSaveCounterAndReadsItAgainWhenThePlanChanges() {
        // The flag starts false so that switching it to true later is a change the screen reacts
        // to.
        AppBridge.applyPlanFlag(false)
        AppBridge.saveCounter(SaveCounter(1L, editorPreview = 2, enhanceVideo = 1))
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        idle()
        assertEquals(SaveCounter(1L, 2, 1), activity.viewModel.saveCounter)
        // The limit calculation is switched off: no remaining count is set.
        assertEquals(ResultHolder(null, null), activity.viewModel.result.value)

        // The new counter is stored without telling the screen; only the plan flag change below
        // should make it read the counter again, giving 3 previews instead of 2.
        AppBridge.saveCounter(SaveCounter(1L, editorPreview = 3, enhanceVideo = 1))
        AppBridge.applyPlanFlag(true)
        idle()
        assertEquals(SaveCounter(1L, 3, 1), activity.viewModel.saveCounter)
        // Puts the flag back to false for any later test in the same process.
        AppBridge.applyPlanFlag(false)
    }

    @Test
    fun theEditorIsToldEachTimeItsRemainingPreviewQuotaChanges() {
        val activity = Robolectric.buildActivity(Editor::class.java).setup().get()
        idle()
        val before = activity.readyCount
        // Setup alone already gives at least one onEditorReady call, so later counts are measured
        // from this value.
        assertTrue(before >= 1)

        // A remaining preview quota of 4 in ResultHolder's second slot; one new value must give
        // exactly one more onEditorReady call.
        activity.viewModel.result.value = ResultHolder(null, 4)
        idle()
        assertEquals(before + 1, activity.readyCount)
        assertTrue(!activity.viewModel.hasNoItems())
    }
}
