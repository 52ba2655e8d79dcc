/*
 * Reads values through RemoteConfigManager with no fetched config, checking a key present in the
 * shipped defaults and the fallbacks used when a key is absent.
 */
package app.remove.scan

import com.google.gson.JsonObject
import ixvelio.app.remove.data.RemoveBgConfig
import ixvelio.app.remove.network.model.EnhanceVideoTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {

    @Test
    fun shippedKeyIsReadAndMissingKeyFallsBackToRemoveObjectDimensions() {
        val useCases = RemoteConfigManager.getObject(JsonObject::class.java, "HOME_USECASES_CONFIG")
        assertTrue(useCases!!.getAsJsonArray("usecases").size() > 0)

        // With no remove-bg value configured, the remove-object dimensions 1200 and 3000 are
        // returned.
        assertEquals(RemoveBgConfig(1200, 3000), RemoteConfigManager.getRemoveBgConfig())
    }

    @Test
    fun videoTaskUsesSixtyMinutesWhenTheEnhancerConfigIsAbsent() {
        // Completed 119 000 ms ago, out of a 60-minute window, the result is expected to be 59.
        // Starting just under 2 minutes back keeps a slightly slow run on the same side of the
        // minute.
        val task = EnhanceVideoTask(aiCompletedAt = System.currentTimeMillis() - 119_000)

        assertEquals(59L, task.getTimeLeftToDownloadInMinute())
    }
}
