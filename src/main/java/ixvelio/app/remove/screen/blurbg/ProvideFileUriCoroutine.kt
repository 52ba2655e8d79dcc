/*
 * Emits a file uri, built from the image processor's current source path, into the receiving flow
 * collector.
 */
package ixvelio.app.remove.screen.blurbg

import android.net.Uri
import app.remove.scan.ImageProcessor
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Uri>.provideFileUriCoroutine(imageProcessor: ImageProcessor) {
    emit(Uri.fromFile(File(imageProcessor.sourceState.value.path)))
}
