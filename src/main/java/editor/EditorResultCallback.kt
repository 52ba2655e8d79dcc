package editor

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import sticker.TextOverlayView
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.editor.MainEditorActivity

/**
 * Result of a screen the editor started; kind: 0 layer editor or a tool's screen, 1 image picker, 2 sticker picker,
 * 3 template picker, 4 text input (text_value, text_style), 5 export, 6 template list, 7 background removal. A cancelled screen
 * changes nothing.
 */
class EditorResultCallback(
    private val activity: MainEditorActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val viewModel = activity.viewModel
        when (kind) {
            3 -> {
                val template = data.getParcelableExtra<Template>("template") ?: return
                activity.onTemplateSelected(template)
            }
            6 -> {
                val template = data.getParcelableExtra<Template>("selectedTemplate") ?: return
                activity.onTemplateSelected(template)
            }
            7 -> {
                // The cut-out takes the place of the photo it was made from, and the template
                // waiting for it is applied again.
                val removed = data.getParcelableExtra<RemovedImageData>("data") ?: return
                viewModel.removedImages.clear()
                viewModel.removedImages.add(removed)
                val template = viewModel.editorState.value.selectedTemplate ?: return
                activity.onTemplateSelected(template)
            }
            // A tool's screen opened on the editing image gives back its result and service
            // (BaseEditorActivity.returnResult): the result becomes the editing image, as a result_uri does.
            0 -> viewModel.openImage(data.getParcelableExtra<Uri>("uri") ?: return, data.getStringExtra("service"), true)
            4 -> {
                // The entered text restyles the selected text on the canvas, or lands on it as a
                // new text layer.
                val text = data.getStringExtra("text_value") ?: return
                val style = data.getParcelableExtra<EditorTextStyle>("text_style") ?: return
                val graphicView = activity.binding.editorCanvas.binding.graphicView
                val selected = graphicView.graphicViews.filterIsInstance<TextOverlayView>()
                    .firstOrNull { it.getBoundaryContainer().isVisible }
                if (selected != null) {
                    selected.applyStyle(text, style)
                    return
                }
                val textView = TextOverlayView(activity)
                textView.id = View.generateViewId()
                textView.applyStyle(text, style)
                graphicView.addGraphic(textView)
            }
            else -> {
                val uri = data.getParcelableExtra<Uri>("uri") ?: data.data ?: return
                viewModel.pickImage(uri, viewModel.editorState.value.selectedService ?: "editor_preview")
            }
        }
    }
}
