package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import ixvelio.app.remove.IxveLioApplication

/**
 * The app's analytics: events go to Firebase Analytics, either through logEvent or through the
 * event logger its fields hold.
 */
class AnalyticsHolder(context: Context) {
    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @JvmField
    val a = EventLogger(firebase)

    @JvmField
    val analytics = a

    @JvmField
    val tracker = a

    @JvmField
    val client = a

    fun logEvent(name: String, params: Bundle) {
        firebase.logEvent(name, params)
    }

    /** Logs one event with its parameters. */
    class EventLogger(private val firebase: FirebaseAnalytics) {
        fun zzy(name: String, params: Bundle) {
            firebase.logEvent(name, params)
        }

        fun logFirebaseEvent(name: String, params: Bundle) {
            firebase.logEvent(name, params)
        }
    }

    companion object {
        @Volatile
        private var holder: AnalyticsHolder? = null

        /** The one holder of the app, made on first use. */
        @JvmStatic
        fun get(): AnalyticsHolder =
            holder ?: synchronized(this) {
                holder ?: AnalyticsHolder(IxveLioApplication.appContext()).also { holder = it }
            }

        @JvmStatic
        fun getInstance(): AnalyticsHolder = get()

        @JvmStatic
        fun instance(): AnalyticsHolder = get()

        @JvmStatic
        fun getAnalytics(): AnalyticsHolder = get()

        @JvmStatic
        fun analytics(): AnalyticsHolder = get()
    }
}
