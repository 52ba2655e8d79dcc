package ixvelio.app.remove.screen.crop

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The crop screen's input image: one file Uri, emitted when collected.
 */
internal class CropFlowSource(val viewModel: CropViewModel) : Flow<Uri> {
    override suspend fun collect(collector: FlowCollector<Uri>) {
        TempFileUriEmitter(viewModel).emit(collector)
    }
}
