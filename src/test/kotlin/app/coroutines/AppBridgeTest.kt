/*
 * Checks two things about AppBridge: its preference writes survive a simulated process restart,
 * and the pro requirement on a template follows the plan flag. The first test writes through
 * AppBridge, then flushes the writes to disk and drops the cached preferences. It then reads the
 * values back from the file. The second test calls init first, then flips the plan flag between
 * its assertions.
 */
package app.coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppBridgeTest {

    /** Waits for the preference file to be written, then drops the in-memory copy, as a new process would. */
    private fun restart() {
        // Blocks until queued asynchronous preference writes reach disk; clearing the cache before
        // this could drop values not yet written.
        ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.app.QueuedWork"), "waitToFinish")
        // Nulling the static cache makes the next read load the preference file again instead of
        // reusing the in-memory map.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null)
    }

    @Test
    fun preferenceWrittenThroughAppBridgeIsReadBackAfterRestart() {
        val app = RuntimeEnvironment.getApplication()
        AppBridge.putString(app, "COUNTRY_CODE", "VN")
        AppBridge.putBoolean(app, "IS_HOME_ONBOARDING_SHOWN", true)
        AppBridge.putInt(app, "SAVED_REMOVE_IMAGE_COUNT", 3)

        restart()

        // At least one file must exist under shared_prefs, which shows the values were persisted
        // and not only held in memory.
        assertTrue(File(app.dataDir, "shared_prefs").listFiles().orEmpty().isNotEmpty())
        assertEquals("VN", AppBridge.getString(app, "COUNTRY_CODE"))
        assertTrue(AppBridge.getBoolean(app, "IS_HOME_ONBOARDING_SHOWN", false))
        assertEquals(3, AppBridge.getInt(app, "SAVED_REMOVE_IMAGE_COUNT"))
    }

    @Test
    fun proTemplateNeedsProUntilAPlanIsApplied() {
        AppBridge.init(RuntimeEnvironment.getApplication())
        assertFalse(AppBridge.isPremium())
        assertTrue(AppBridge.requiresPro(true))
        // A null pro flag counts as not pro, so no plan is needed.
        assertFalse(AppBridge.requiresPro(null))

        AppBridge.applyPlanFlag(true)

        assertFalse(AppBridge.requiresPro(true))
        assertTrue(AppBridge.premiumFlow().value)
    }
}
