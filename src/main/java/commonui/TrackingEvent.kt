package commonui

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** An analytics event with its parameters, logged through Firebase Analytics. */
class TrackingEvent(val name: String, val params: Bundle) {
    fun log() {
        Firebase.analytics.logEvent(name, params)
    }
}
