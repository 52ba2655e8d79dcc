/*
 * Starts SplashScreenActivity under Robolectric and checks what the start-up jobs store through
 * AppBridge. When BackendServer answers, they store a country code and set the flag under
 * dkcbAdbIxQPLP.wZFiXj. When the stored save counter is from another day, they reset it. When the
 * server is down, they store nothing. The writes are asynchronous, so each test polls with
 * waitFor, and BackendServer is stopped after every test.
 */
package app.startup

import app.aitools.waitFor
import app.coroutines.AppBridge
import com.iab.omid.library.vungle.utils.zre.dkcbAdbIxQPLP
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {
    private val app = RuntimeEnvironment.getApplication() as IxveLioApplication

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun theSplashLooksUpTheCountryAndRegistersTheDeviceWithIt() {
        val server = BackendServer.start()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()

        // The install referrer has no Play Store here, so the device is registered without one.
        waitFor { AppBridge.getBoolean(app, dkcbAdbIxQPLP.wZFiXj, false) }
        assertEquals(Locale.getDefault().country, AppBridge.getString(app, "COUNTRY_CODE"))
        assertTrue(server.log.contains("GET /api/v1/ip 200"))
        assertTrue(server.log.contains("POST /api/v1/devices 200"))
    }

    @Test
    fun aSaveCountOfAnotherDayStartsTheDayAtZero() {
        // A counter dated two days back (2 x 86,400,000 ms), holding 5 editor previews and 1
        // enhance video.
        AppBridge.storeSaveCounter(ixvelio.app.remove.data.SaveCounter(System.currentTimeMillis() - 2 * 86_400_000L, 5, 1))
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()

        // The stored day becoming today shows that the counter was written again.
        waitFor { AppBridge.isSameDay(System.currentTimeMillis(), AppBridge.readSaveCounter().day) }
        assertEquals(0 to 0, AppBridge.readSaveCounter().let { it.editorPreview to it.enhanceVideo })
    }

    @Test
    fun withoutTheBackendNothingIsStoredSoTheNextStartTriesAgain() {
        // Starting and then stopping the server leaves nothing answering when the splash runs.
        BackendServer.start()
        BackendServer.stop()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()

        // Waits until no child job of the application's startScope is still active, so the absence
        // checks below are not made before the jobs give up.
        waitFor { app.startScope.coroutineContext.job.children.none { it.isActive } }
        assertNull(AppBridge.getString(app, "COUNTRY_CODE"))
        assertFalse(AppBridge.getBoolean(app, dkcbAdbIxQPLP.wZFiXj, false))
    }
}
