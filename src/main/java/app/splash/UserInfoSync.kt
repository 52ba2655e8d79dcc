/*
 * Fetches the stored user id, then the user, and syncs subscription state only when a user is
 * found.
 */
package app.splash

internal class UserInfoSync(private val viewModel: SplashViewModel) {
    suspend fun run() {
        val repository = viewModel.userRepository
        val userId = repository.fetchUserId() ?: ""
        val user = repository.fetchUser(userId)
        if (user != null) {
            repository.syncSubscriptionState(user, userId)
        }
    }
}
