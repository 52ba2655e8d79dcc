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
     * Re-exports with isProUser forced to true, whatever the user's status is.
     */
    suspend operator fun invoke() {
        viewModel.showLoading(false)
        val result =
            viewModel.exportPhotos(template, uri, state, isProUser = true).takeIf { it.isNotEmpty() }
        // An empty export leaves the previous results in place instead of clearing them.
        if (result != null) {
            viewModel.resultState.update { result }
        }
        // Loading is hidden after either outcome, though an exception thrown by exportPhotos would
        // skip this.
        viewModel.hideLoading()
    }

}
