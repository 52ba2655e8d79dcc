package ixvelio.app.remove.screen.removebg.editbackground

import app.error.ProcessRequest

/** The request the error popup offers again when the edited image could not be saved. */
object SaveFailedMessage : ProcessRequest
