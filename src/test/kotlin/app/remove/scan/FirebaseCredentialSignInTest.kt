/*
 * Checks that FirebaseCredentialSignIn, given a Google credential and an activity, signs the user
 * into the "sign_in_firebase" app and reports true. The coroutine runs on Dispatchers.Unconfined,
 * so it starts on the test thread. The main looper is then idled so the sign-in's main-thread
 * callbacks finish before result is read. Signing out before and after keeps shared auth state
 * from affecting other tests.
 */
package app.remove.scan

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FirebaseCredentialSignInTest {

    @Test
    fun signInWithAGoogleCredentialSignsTheUserIn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        auth.signOut()
        var result: Boolean? = null
        CoroutineScope(Dispatchers.Unconfined).launch {
            result = FirebaseCredentialSignIn(GoogleAuthProvider.getCredential("token-made-here", null), activity).signIn()
        }
        ShadowLooper.idleMainLooper()
        // Comparing against true also fails when result is still null, which happens if the
        // coroutine never resumed.
        assertEquals(true, result)
        assertNotNull(auth.currentUser)
        auth.signOut()
    }
}
