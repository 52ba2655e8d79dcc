/*
 * Asks the repository to resolve the item's URI for the given section and returns a copy of the
 * item with that URI, or null when resolution returns null.
 */
package ixvelio.app.remove.screen.editor.customview

import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import app.melvovan.MelvoVanImageRepository

class ResolveImageUriCoroutine(
    private val repository: MelvoVanImageRepository,
    private val item: EditorMenuImageItem,
    private val sectionName: String,
) {
    suspend operator fun invoke(): EditorMenuImageItem? {
        return repository
            .resolveImageUri(item.uri, sectionName)
            ?.let { item.copy(uri = it) }
    }
}
