package galtavik.state

import app.error.ProcessRequest

/** Getting the face masks, as the request an error popup runs again. */
object SkinErrorEvent : ProcessRequest
