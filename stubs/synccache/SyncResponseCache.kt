// Stand-in for kronos's SNTP response cache (com.lyft.kronos SntpResponseCacheImpl over
// SharedPreferenceSyncResponseCache; kronos is not served): the last sync kept in the preferences
// DefinitionFactory kind 7 opens, valid only since the boot it was taken in.
package synccache

import android.content.SharedPreferences
import category.ServiceCategory
import sntpclient.SntpClient

class SyncResponseCache(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val prefs: SharedPreferences,
    private val deviceClock: ServiceCategory,
) {
    fun get(): SntpClient.Response? {
        val current = prefs.getLong(KEY_CURRENT, -1L)
        val elapsed = prefs.getLong(KEY_ELAPSED, -1L)
        if (current < 0L || elapsed < 0L || elapsed > deviceClock.getElapsedTimeMs()) return null
        return SntpClient.Response(current, elapsed, prefs.getLong(KEY_OFFSET, 0L), deviceClock)
    }

    fun update(response: SntpClient.Response) {
        prefs.edit()
            .putLong(KEY_CURRENT, response.deviceCurrentTimestampMs)
            .putLong(KEY_ELAPSED, response.deviceElapsedTimestampMs)
            .putLong(KEY_OFFSET, response.offsetMs)
            .apply()
    }

    private companion object {
        const val KEY_CURRENT = "com.lyft.kronos.cached_current_time"
        const val KEY_ELAPSED = "com.lyft.kronos.cached_elapsed_time"
        const val KEY_OFFSET = "com.lyft.kronos.cached_offset"
    }
}
