package bitmaps

import android.graphics.Bitmap

/** Frees a bitmap that is still alive; null or already recycled bitmaps are left alone. */
fun Bitmap?.recycleIfNeed() {
    if (this != null && !isRecycled) recycle()
}
