package app.remove.scan

import android.graphics.Bitmap
import android.net.Uri

/** The image an editor opened on: its uri, its bitmap and a file path of it. */
data class SourceImage(val uri: Uri?, val bitmap: Bitmap?, val path: String)
