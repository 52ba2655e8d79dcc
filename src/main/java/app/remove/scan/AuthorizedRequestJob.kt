/*
 * Fetches user info through the owner's api, sending the token as a "Bearer " authorization header
 * value.
 */
package app.remove.scan

import ixvelio.app.remove.network.model.UserInfoResponse
import retrofit2.Response

internal class AuthorizedRequestJob(
    private val owner: SubscriptionRepository,
    private val token: String,
) {
    suspend fun run(): Response<UserInfoResponse> {
        val header = "Bearer $token"
        return owner.api.fetchWithAuth(header)
    }
}
