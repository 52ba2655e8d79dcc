package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * The app's analytics holder: one FirebaseAnalytics for the process, through which screens log
 * their events.
 */
class AnalyticsHolder private constructor(@JvmField val analytics: FirebaseAnalytics) {

    fun logEvent(name: String, params: Bundle) {
        analytics.logEvent(name, params)
    }

    companion object {
        @Volatile
        private var holder: AnalyticsHolder? = null

        @JvmStatic
        fun get(): AnalyticsHolder =
            holder ?: synchronized(this) { holder ?: AnalyticsHolder(Firebase.analytics).also { holder = it } }

        @JvmStatic
        fun getInstance(): AnalyticsHolder = get()

        @JvmStatic
        fun instance(): AnalyticsHolder = get()
    }
}
