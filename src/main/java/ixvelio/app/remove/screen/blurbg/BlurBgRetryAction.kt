package ixvelio.app.remove.screen.blurbg

import app.error.ProcessRequest

/** Getting the subject mask, as the request an error popup runs again. */
object BlurBgRetryAction : ProcessRequest
