package util

import app.tasks2.UrlUtils

/** True for a non-empty path naming an existing file (a generated background is ready). */
fun String?.isValidPath(): Boolean = UrlUtils.isValidPath(this)
