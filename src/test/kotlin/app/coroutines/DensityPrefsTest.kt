package app.coroutines

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.delayed.DensityUtils
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DensityPrefsTest {
    private val app = RuntimeEnvironment.getApplication() as IxveLioApplication

    @Test
    fun flagsStoredThroughTheAppsPreferencesStoreAreReadBackByItsCoroutines() = runBlocking {
        withTimeout(10_000) {
            val store = DensityUtils.forContext(app)
            // One store per process, whichever of the app's contexts asks.
            assertSame(store, DensityUtils.forContext(app.applicationContext))

            // An unpaid user with nothing stored: both flags read false, never null.
            store.edit { it.clear() }
            assertEquals(false, prefetchDataCoroutine())
            assertEquals(false, purgeDataCoroutine())
            assertEquals(false, readConfigCoroutine())

            // The app's own writer of prefKeyOne, as DataStore.edit runs it.
            @Suppress("UNCHECKED_CAST")
            store.edit(TrueSuspendLambda(null) as suspend (MutablePreferences) -> Unit)
            assertEquals(true, prefetchDataCoroutine())
            assertEquals(true, readConfigCoroutine())
            // The plan flag is another key: still unpaid.
            assertEquals(false, purgeDataCoroutine())
        }
    }
}
