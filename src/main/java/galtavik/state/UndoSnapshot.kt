package galtavik.state

import android.net.Uri
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

/** Shows the photo of the screen as it was, under the filtered preview, and gives it to the preview. */
internal class UndoSnapshot(private val activity: GaltaVikActivity) : suspend (Uri) -> Unit {
    override suspend fun invoke(uri: Uri) {
        if (uri == Uri.EMPTY) return
        val bitmap = activity.viewModel.imageProcessor.loadBitmap(uri) ?: return
        activity.binding.previewImage.setImageBitmap(bitmap)
        activity.binding.timeline.setSource(bitmap)
    }
}
