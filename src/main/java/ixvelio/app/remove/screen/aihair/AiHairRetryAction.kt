package ixvelio.app.remove.screen.aihair

import app.error.ProcessRequest

/** The hair transform, as the request an error popup runs again. */
object AiHairRetryAction : ProcessRequest
