package state

import app.coroutines.AppBridge
import kotlinx.coroutines.flow.StateFlow

/** State flows the view models combine, written from their callers (the first commit lacks the class). */
object StateFlows {
    /** The user's plan status, which the template editor combines with its template for the Pro gate. */
    fun combinedStatus(): StateFlow<Boolean> = AppBridge.premiumFlow()
}
