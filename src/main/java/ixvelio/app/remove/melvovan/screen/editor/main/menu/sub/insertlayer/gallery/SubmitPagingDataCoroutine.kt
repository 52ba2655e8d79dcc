/*
 * Clears the fragment's image grid by submitting empty paging data.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.paging.PagingData

internal class SubmitPagingDataCoroutine(private val host: GalleryFragment) {
    suspend fun collect() {
        host.imageController.submitData(PagingData.empty())
    }
}
