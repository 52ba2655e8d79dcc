package app.network.auth

import ixvelio.app.remove.network.model.TokenResponse
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

/** Token API, built on the "noAuth" client: it gets no Authorization header. */
interface RemoveService {
    @POST("api/v1/auth/token")
    suspend fun getToken(@Header("X-INTEGRITY-TOKEN") integrityToken: String): Response<TokenResponse>
}
