package app.editor

import android.graphics.Bitmap

/** On-device classifier telling whether an image holds text, at a threshold. */
interface ImageClassifier {
    suspend fun classify(bitmap: Bitmap, threshold: Float): Boolean
}

/** Prepares the text classifier before the first text-removal check. */
interface ObjectSegmenter {
    suspend fun prepare()
}
