package ixvelio.app.remove.screen.blurbg

import request.RequestPart

/**
 * The result is whatever service.execute returns for this request.
 */
suspend fun BlurBackgroundViewModel.applyEditActionCoroutine(input: RequestPart) =
    service.execute(input)
