/*
 * Checks that the Robolectric application is IxveLioApplication and that the same instance is held
 * by AppContext, is bound as Context in Koin's global container, and is the application context of
 * the Firebase app named "sign_in_firebase".
 */
package ixvelio.app.remove

import android.content.Context
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import va.AppContext

@RunWith(RobolectricTestRunner::class)
class IxveLioApplicationTest {

    @Test
    fun startsKoinWithTheAppAsAndroidContext() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is IxveLioApplication)
        assertSame(app, AppContext.get())
        // Koin resolves Context to the application itself.
        assertSame(app, GlobalContext.get().get<Context>())
        assertSame(app, FirebaseApp.getInstance("sign_in_firebase").applicationContext)
    }
}
