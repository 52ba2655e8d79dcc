package ixvelio.app.remove.screen.aiart

import app.error.ProcessRequest

/** The anime transform, as the request an error popup runs again. */
object AiArtRetryRequest : ProcessRequest
