package app.passport.editor

import android.net.Uri
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.norvitra.data.PassportTemplate

internal class RefreshPassportResultsAction(
    private val viewModel: PassportEditorViewModel,
    private val template: PassportTemplate,
    private val uri: Uri?,
    private val state: NorviTraEditorState,
) {

    /**
     * Re-exports the full set without checking the user's status (the caller asked for isProUser = true;
     * exportPhotos has no such flag, its last one picks the print sheet, false as on the premium path).
     */
    suspend operator fun invoke() {
        viewModel.p()
        val result =
            viewModel.exportPhotos(template, uri ?: Uri.EMPTY, state, exportConfig = false).takeIf { it.isNotEmpty() }
        // An empty export leaves the previous results in place instead of clearing them.
        if (result != null) {
            viewModel.resultState.update { result }
        }
        // Loading is hidden after either outcome, though an exception thrown by exportPhotos would
        // skip this.
        viewModel.hideLoading()
    }

}
