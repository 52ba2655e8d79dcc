package app.remove.scan

import app.aitools.waitFor
import app.coroutines.AppBridge
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import ixvelio.app.remove.screen.account.AccountInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import standin.backend.BackendServer
import java.security.MessageDigest

/**
 * The account screen asks the backend for the signed-in user through the app's own client, with the
 * sign-in id as its bearer (AuthorizedRequestJob), and stores the user the backend keeps, unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class AccountUserRequestTest {
    private val auth get() = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
    private var account: ActivityController<AccountInfoActivity>? = null

    @After
    fun stop() {
        account?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        auth.signOut()
        BackendServer.stop()
    }

    @Test
    fun theAccountScreenFetchesTheUserWithTheSignInBearer() {
        val server = BackendServer.start()
        auth.signInWithCredential(GoogleAuthProvider.getCredential("token-of-an-account", null))
        account = Robolectric.buildActivity(AccountInfoActivity::class.java).setup()
        val context = RuntimeEnvironment.getApplication()

        // The stand-in names the user after the request's Authorization (SHA-256, first 12 hex digits).
        val bearer = MessageDigest.getInstance("SHA-256").digest("Bearer ${auth.currentUser!!.uid}".toByteArray())
        waitFor { AppBridge.getString(context, "USER_ID") == bearer.joinToString("") { "%02x".format(it) }.take(12) }
        assertEquals(listOf("GET /api/v1/user 200"), server.log.filter { it.startsWith("GET /api/v1/user") })
        assertFalse(AppBridge.isPremiumUser())
    }
}
