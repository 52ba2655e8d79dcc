package app.enhance

import w9.b_2
import w9.i_2

class ImageRequestSender(
    private val viewModel: EnhanceViewModel,
    private val path: String
) {
    /**
     * Builds a request for path with m false and p ENABLED, then hands it to imageProcessor.
     */
    suspend fun run() {
        val request = i_2(viewModel.context3).apply {
            c = path
            m = false
            p = b_2.ENABLED
        }.a()

        viewModel.imageProcessor.c(request)
    }
}
