/*
 * Forwards a multipart part to the view model's repository request and suspends until it returns.
 */
package ixvelio.app.remove.screen.blurbg

import okhttp3.MultipartBody

suspend fun BlurBackgroundViewModel.applyEditActionCoroutine(input: MultipartBody.Part) =
    repository.sendRequest(input)
