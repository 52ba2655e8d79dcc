/*
 * Checks the account sync that runs when the splash starts. Signed in through the FirebaseApp
 * named "sign_in_firebase", GET /api/v1/user must be called at least twice and a non-empty USER_ID
 * must be stored. Signed out, the sync must make no such call and USER_ID must stay null or empty.
 * Calls are counted from BackendServer's log, and the server is stopped after every test.
 */
package app.startup

import app.aitools.waitFor
import app.coroutines.AppBridge
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class StartupSyncTest {
    private val app = RuntimeEnvironment.getApplication() as IxveLioApplication

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * toList() counts over a copy of the log, and the trailing space in the prefix keeps longer
     * paths that begin with /api/v1/user from counting.
     */
    private fun userCalls(server: BackendServer) = server.log.toList().count { it.startsWith("GET /api/v1/user ") }

    @Test
    fun aSignedInAccountIsSyncedFromTheBackendAtStart() {
        val server = BackendServer.start()
        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            .signInWithCredential(GoogleAuthProvider.getCredential("token-of-a-user", null))
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()

        // The splash's own user sync and the start-up jobs' account sync each ask for the user.
        waitFor { userCalls(server) >= 2 }
        waitFor { !AppBridge.getString(app, "USER_ID").isNullOrEmpty() }
    }

    @Test
    fun signedOutTheSyncAsksNothing() {
        val server = BackendServer.start()
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()

        // Waits until every startScope child has finished, so the zero count below is final.
        waitFor { app.startScope.coroutineContext.job.children.none { it.isActive } }
        assertEquals(0, userCalls(server))
        assertTrue(AppBridge.getString(app, "USER_ID").isNullOrEmpty())
    }
}
