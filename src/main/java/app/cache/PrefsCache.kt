package app.cache

import android.content.Context
import android.os.SystemClock

/**
 * The cached clock: a wall time taken at one moment and the elapsed-realtime it was taken at, so
 * the current time is read without trusting later changes of the device clock.
 */
class PrefsCache(context: Context) {
    val store = Store(context.getSharedPreferences("time_cache", Context.MODE_PRIVATE))

    /** The cached time now, or null when no time was stored since boot. */
    fun readTime(): Long? {
        val time = store.prefs.getLong(KEY_TIME, -1L)
        val elapsed = store.prefs.getLong(KEY_ELAPSED, -1L)
        val now = SystemClock.elapsedRealtime()
        if (time < 0L || elapsed < 0L || elapsed > now) return null
        return time + (now - elapsed)
    }

    class Store(val prefs: android.content.SharedPreferences) {
        /** Stores the current time with the elapsed-realtime it belongs to. */
        fun refresh() {
            prefs.edit()
                .putLong(KEY_TIME, System.currentTimeMillis())
                .putLong(KEY_ELAPSED, SystemClock.elapsedRealtime())
                .apply()
        }
    }

    companion object {
        private const val KEY_TIME = "cached_time"
        private const val KEY_ELAPSED = "cached_elapsed"
    }
}
