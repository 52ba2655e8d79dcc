package app.error

/** The main editor's text scan, as the request its error popup offers to run again. */
object ScanTextSource : ProcessRequest
