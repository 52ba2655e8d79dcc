/*
 * Fetches styles through connectivityTracker, passing both multipart parts unchanged.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import okhttp3.MultipartBody

suspend fun BaseBackgroundViewModel.loadStyles(productId: MultipartBody.Part, types: MultipartBody.Part) = connectivityTracker.fetchStyles(productId, types)
