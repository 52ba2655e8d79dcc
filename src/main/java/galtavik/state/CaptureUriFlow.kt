/*
 * Emits a single file Uri, built from ImageProcessor.editingImagePath(), to the collector and then
 * returns.
 */
package galtavik.state

import android.net.Uri
import app.remove.scan.ImageProcessor
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class CaptureUriFlow(
    private val viewModel: GaltaVikViewModel
) {
    suspend fun run(collector: FlowCollector<Uri>) {
        val uri = Uri.fromFile(File(ImageProcessor.editingImagePath()))
        collector.emit(uri)
    }
}
