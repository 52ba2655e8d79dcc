package app.startup

import app.aitools.waitFor
import app.coroutines.AppBridge
import com.iab.omid.library.vungle.utils.zre.dkcbAdbIxQPLP
import ixvelio.app.remove.IxveLioApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {

    companion object {
        // Started before Robolectric creates the Application, whose start-up jobs call it.
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = BackendServer.stop()
    }

    @Test
    fun theAppStartLooksUpTheCountryAndRegistersTheDeviceWithIt() {
        val app = RuntimeEnvironment.getApplication() as IxveLioApplication
        val server = BackendServer.start()

        // The install referrer has no Play Store here, so the device is registered without one.
        waitFor { AppBridge.getBoolean(app, dkcbAdbIxQPLP.wZFiXj, false) }
        assertEquals(Locale.getDefault().country, AppBridge.getString(app, "COUNTRY_CODE"))
        assertTrue(server.log.contains("GET /api/v1/ip 200"))
        assertTrue(server.log.contains("POST /api/v1/devices 200"))
    }
}
