/*
 * Wraps one erase call as a suspend block, so a caller can run it later and get the raw Retrofit
 * response.
 */
package app.remove.scan

import ixvelio.app.remove.network.model.EraseObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponse
import okhttp3.MultipartBody
import retrofit2.Response

/** The erase call of one EraseObjectModel: its parts, and invoke_sd, sent to the backend's erase. */
class EraseRequestBlock(
    private val client: ObjectMaskProcessor,
    private val request: EraseObjectModel,
) : suspend () -> Response<EraseObjectResponse> {
    /**
     * Arguments go in the order eraseObject takes them; only invoke_sd is built here, as a form
     * field holding invokeSd's text.
     */
    override suspend fun invoke(): Response<EraseObjectResponse> = client.repository.eraseObject(
        request.originalSessionId,
        request.sessionId,
        request.originalImage,
        request.maskBase,
        request.maskBrush,
        request.maskObjects,
        request.maskText,
        request.maskWire,
        MultipartBody.Part.createFormData("invoke_sd", request.invokeSd.toString()),
    )
}
