package editor.actions

import android.content.Intent
import android.graphics.Bitmap
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

suspend fun resizeWithPreview(activity: LayerEditorActivity) {
    // The current canvas is captured as a preview for the resize screen.
    val bitmap = activity.previewView.layerContainerView.captureBitmap()
    // If saving the preview fails, the resize screen is not opened.
    val tempUri = activity.viewModel2.settings.saveBitmap(bitmap, format = Bitmap.CompressFormat.PNG)
        ?: return
    val data = ResizeActivity.ResizeData(
        aspectRatio = activity.aspectRatio,
        backgroundItem = activity.layerItemController.backgroundItem.copy(
            transformInfo = activity.scaleTransformToAspect(activity.previewView.backgroundTransformInfo)
        ),
        tempUriPreview = tempUri
    )
    activity.resizeLauncher.launch(
        Intent(activity, ResizeActivity::class.java).putExtra("data", data)
    )
}
