/*
 * Downloads a template's background image behind a loading indicator, replaces the remote path
 * with the local URI, and opens the layer editor with the rewritten template.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import android.content.Intent

suspend fun OpenTemplateContinuation(activity: BackgroundGenerationActivity, template: Template) {
    activity.viewModel.showLoading(false)
    // The !! relies on the caller having checked that this path is valid.
    val imagePath = template.background!!.image!!.path
    val uri = activity.viewModel.downloadImage(imagePath)
    activity.viewModel.hideLoading()
    // A failed download ends quietly, with the loading indicator already hidden.
    if (uri == null) {
        return
    }
    val newTemplate = template.copy(
        background = template.background!!.copy(
            image = template.background!!.image!!.copy(path = uri.toString())
        )
    )
    // LayerEditorActivity has no newIntent: the editor reads its template from ARG_TEMPLATE.
    activity.startActivity(Intent(activity, LayerEditorActivity::class.java).putExtra("ARG_TEMPLATE", newTemplate))
}
