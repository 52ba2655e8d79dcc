/*
 * Save states reported while exporting; Success carries the saved image's URI.
 */
package galtavik.state

import android.net.Uri

sealed class SaveUiState {
    object Empty : SaveUiState()
    data class Success(val uri: Uri) : SaveUiState()
    object Cancelled : SaveUiState()
    object Dismissed : SaveUiState()
}
