package app.work

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * A named analytics event with its parameters, logged through Firebase Analytics.
 */
class AnalyticsEvent @JvmOverloads constructor(val name: String, val params: Bundle = Bundle()) {
    fun log() {
        Firebase.analytics.logEvent(name, params)
    }
}
