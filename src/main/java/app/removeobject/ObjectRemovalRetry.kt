package app.removeobject

import app.error.ProcessRequest

/** The main editor's erase of the scanned text or wires, as the request its error popup offers to run again. */
object ObjectRemovalRetry : ProcessRequest
