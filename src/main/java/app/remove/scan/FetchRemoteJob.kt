/*
 * Requests the update-payment response for one id through the owner's api and returns the raw
 * Retrofit response.
 */
package app.remove.scan

import ixvelio.app.remove.network.model.UpdatePaymentResponse
import retrofit2.Response

internal class FetchRemoteJob(
    private val owner: SubscriptionRepository,
    private val id: String,
) {
    suspend fun run(): Response<UpdatePaymentResponse> = owner.api.fetchUpdatePaymentUrl(id)
}
