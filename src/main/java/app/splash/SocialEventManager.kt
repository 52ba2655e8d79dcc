package app.splash

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import va.AppContext

/**
 * The app events for the social (Facebook) SDK: the splash sends the queued ones once its ad
 * step is over.
 */
object SocialEventManager {
    /** Sends the queued app events now; nothing while the SDK is not initialized. */
    fun flush() {
        if (!FacebookSdk.isInitialized()) return
        AppEventsLogger.newLogger(AppContext.context()).flush()
    }
}
