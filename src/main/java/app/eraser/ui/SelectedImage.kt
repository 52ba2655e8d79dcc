package app.eraser.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** The Super Erase sample at index (from 0), from the app's assets; null when there is none. */
fun SelectedImage(state: AppliedLutState, index: Int): Bitmap? =
    runCatching {
        state.context.assets.open("supererase/images/super_earse_demo_${index + 1}.webp").use { BitmapFactory.decodeStream(it) }
    }.getOrNull()
