package analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * An analytics event of the editing screens, logged through Firebase Analytics.
 */
class TrackingEvents private constructor(private val name: String) {
    fun log() {
        Firebase.analytics.logEvent(name, Bundle())
    }

    companion object {
        fun colorOpacityChanged() = TrackingEvents("REMOVEBG_EDITBG_COLOR_OPACITY_CHANGED")

        fun uploadedPhotoBlurChanged() = TrackingEvents("REMOVEBG_EDITBG_UPLOAD_BLUR_CHANGED")

        fun photoBlurChanged() = TrackingEvents("REMOVEBG_EDITBG_PHOTO_BLUR_CHANGED")
    }
}
