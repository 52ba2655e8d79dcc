/*
 * Checks InterstitialLoader under Robolectric. load sets loading, and idling the main looper must
 * end with loading false and no ad. A later show must call back once with false and leave loading
 * true.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialLoaderTest {
    @Test
    fun requestEndsInNoFillAndShowAnswersFalse() {
        val loader = InterstitialLoader(RuntimeEnvironment.getApplication())
        loader.load()
        assertTrue(loader.loading)
        // Idling runs the queued main-looper work, and only after it does loading read false.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loader.loading)
        assertNull(loader.ad)

        val shown = mutableListOf<Boolean>()
        loader.show(Robolectric.buildActivity(Activity::class.java).setup().get()) { shown += it }
        assertEquals(listOf(false), shown)
        assertTrue(loader.loading)
    }
}
