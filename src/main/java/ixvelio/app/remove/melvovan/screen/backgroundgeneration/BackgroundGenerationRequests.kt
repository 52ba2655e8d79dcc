package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.util.SizeF
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** A plain-text form value of a background generation request. */
fun Any.toRequestValue(): RequestBody = toString().toRequestBody("text/plain".toMediaType())

/**
 * The largest size of the given width/height ratio that fits in width x height, e.g. ratio 2 in
 * 1000 x 1000 gives 1000 x 500.
 */
fun fitSize(ratio: Float, width: Int, height: Int): SizeF =
    if (ratio >= width.toFloat() / height) SizeF(width.toFloat(), width / ratio) else SizeF(height * ratio, height.toFloat())
