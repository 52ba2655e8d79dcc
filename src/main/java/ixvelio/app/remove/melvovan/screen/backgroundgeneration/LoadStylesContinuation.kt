package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import okhttp3.MultipartBody.Part as RequestPart

/**
 * Delegates directly to the tracker; product ID and types pass through as request parts.
 */
suspend fun BaseBackgroundViewModel.loadStyles(productId: RequestPart, types: RequestPart) = connectivityTracker.fetchStyles(productId, types)
