/*
 * Resolves the current image's URI behind a loading dialog and keeps the dialog up 200 ms longer.
 * It then starts DetectAndRemoveBackgroundActivity through settingsLauncher, with that URI as
 * intent data.
 */
package app.editor

import android.content.Intent
import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity

internal suspend fun MainEditorActivity.launchRemoveBackground() {
    showLoadingDialog()
    val bitmapUri = viewModel.loadImageUri(viewModel.editorState.value.uri)
    delay(200)
    dismissLoadingDialog()

    val intent = Intent(this, DetectAndRemoveBackgroundActivity::class.java).putExtra(
        "FROM_EDITOR", false
    ).apply {
        data = bitmapUri
    }
    settingsLauncher.launch(intent)
}
