package app.removeobject

import app.error.ProcessRequest

/** The main editor's wire scan, as the request its error popup offers to run again. */
object ErrorAction : ProcessRequest
