package repository

import app.remove.scan.SubscriptionRepository
import app.coroutines.AppBridge
import com.google.firebase.auth.FirebaseAuth

/** Clears the plan state once the sign-in user signs out. */
class SubscriptionAuthListener(private val repository: SubscriptionRepository) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(auth: FirebaseAuth) {
        if (auth.currentUser == null) {
            AppBridge.applyPlanFlag(false)
            AppBridge.awaitExpiry(0L)
            AppBridge.storeUserId("")
        }
    }
}
