/*
 * Builds the save results for a template. Premium users get the full exportPhotos list, and other
 * users get at most one renderAndSave result at the template's free export size.
 */
package app.passport.editor

import android.net.Uri
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate
import app.coroutines.AppBridge.isPremiumUser

internal class GenerateTemplateResultsAction(
    private val viewModel: PassportEditorViewModel,
    private val template: PassportTemplate,
    private val uri: Uri?,
    private val state: NorviTraEditorState,
) {

    suspend operator fun invoke(): List<SaveImageResult> {
        return if (isPremiumUser()) {
            // On both paths a null uri is replaced by Uri.EMPTY.
            viewModel.exportPhotos(template, uri ?: Uri.EMPTY, state, false)
        } else {
            val freeExportWidth = template.freeExportWidth
            val freeExportHeight = template.freeExportHeight
            val isEnableWatermark =
                RemoteConfigManager.norviTraEditorConfig.isEnableWatermark()
            // listOfNotNull turns a null renderAndSave result into an empty list, and
            // EditorSaveAction then shows no dialog.
            listOfNotNull(
                viewModel.renderAndSave(
                    template = template,
                    decodedUri = uri ?: Uri.EMPTY,
                    editorState = state,
                    widthPx = freeExportWidth,
                    heightPx = freeExportHeight,
                    isPrinting = false
                )
            )
        }
    }

}
