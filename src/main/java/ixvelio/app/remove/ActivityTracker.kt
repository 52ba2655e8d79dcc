package ixvelio.app.remove

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's activities that are created and not yet destroyed.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    var activityCount: Int = 0
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
