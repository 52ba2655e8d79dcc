package sync

import app.remove.scan.SubscriptionRepository

/**
 * The start-up sync of the signed-in account: the user record the backend keeps for the sign-in
 * user, and the plan it reports, stored for the app. Signed out, there is nothing to sync.
 */
class SyncService(private val session: SubscriptionRepository) {

    suspend fun sync() {
        val userId = session.fetchUserId() ?: return
        val user = session.fetchUser(userId) ?: return
        session.syncSubscriptionState(user, userId)
    }
}
