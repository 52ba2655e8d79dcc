package app.compose.editor

import app.dialog.binding.Album
import ixvelio.app.remove.melvovan.data.template.Template

data class UiState(
    val template: Template,
    val requiredImageCount: Int,
    val albums: List<Album> = emptyList(),
    val selectedAlbum: Album? = null
)
