/*
 * Captures the editor as a PNG preview and opens ResizeActivity with it. The launch also carries
 * the aspect ratio and a copy of the background item whose transform has been normalized.
 */
package editor.actions

import android.content.Intent
import android.graphics.Bitmap
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

suspend fun resizeWithPreview(activity: LayerEditorActivity) {
    val bitmap = activity.previewView.layerContainerView.renderLayersAtViewSize()
    // If the bitmap cannot be saved, ResizeActivity is never launched.
    val tempUri = activity.viewModel.settings.saveBitmap(bitmap, format = Bitmap.CompressFormat.PNG)
        ?: return
    val data = ResizeActivity.ResizeData(
        aspectRatio = activity.aspectRatio,
        backgroundItem = activity.layerController.backgroundItem.copy(
            transformInfo = activity.normalizeTransformInfo(activity.previewView.backgroundTransformInfo)
        ),
        tempUriPreview = tempUri
    )
    activity.resizeLauncher.launch(
        Intent(activity, ResizeActivity::class.java).putExtra("data", data)
    )
}
