/*
 * Emits one file uri, built from the temp file path in the view model's settings, into the given
 * collector.
 */
package ixvelio.app.remove.screen.crop

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class TempFileUriEmitter(val viewModel: CropViewModel) {
    suspend fun emit(collector: FlowCollector<Uri>) {
        collector.emit(Uri.fromFile(File(viewModel.settings.tempFilePath())))
    }
}
