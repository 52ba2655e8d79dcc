package app.startup

import app.aitools.waitFor
import app.coroutines.AppBridge
import com.iab.omid.library.vungle.utils.zre.dkcbAdbIxQPLP
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.job
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class StartupWithoutBackendTest {

    companion object {
        // No backend while the Application starts: one left running by another class is stopped.
        @JvmStatic
        @BeforeClass
        fun noServer() {
            BackendServer.start()
            BackendServer.stop()
        }
    }

    @Test
    fun aFailedLookupAndRegistrationStoreNothingSoTheNextStartTriesAgain() {
        val app = RuntimeEnvironment.getApplication() as IxveLioApplication

        waitFor { app.startScope.coroutineContext.job.children.none { it.isActive } }
        assertNull(AppBridge.getString(app, "COUNTRY_CODE"))
        assertFalse(AppBridge.getBoolean(app, dkcbAdbIxQPLP.wZFiXj, false))
    }
}
