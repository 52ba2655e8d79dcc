/*
 * Reloads the current user from the repository, syncs subscription state only when the named
 * Firebase app has a signed-in user, and copies credit counts and tier into the view model state.
 */
package app.settings.account

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.update

class RefreshSubscriptionEffect(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val userId = repository.fetchUserId() ?: ""
        val userInfo = repository.fetchUser(userId)
        if (userInfo != null) {
            val firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            if (firebaseAuth.currentUser != null) {
                repository.syncSubscriptionState(userInfo, userId)
            }
        }

        // Runs even when no user was found, which resets both credits to 0 and the tier to null.
        viewModel.state.update {
            it.copy(
                usedCredit = userInfo?.subscriberV2?.usedCredit ?: 0,
                availableCredit = userInfo?.subscriberV2?.availableCredit ?: 0,
                appSumoTier = userInfo?.subscriberV2?.tier
            )
        }
    }
}
