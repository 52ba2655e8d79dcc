/*
 * Handles gallery results by kind. Kind 0 reads the value as a permission grant and kind 1 as
 * picker UI state. Any other kind ignores the value and opens this app's system settings page.
 * Values are cast without a check, so a mismatched type throws ClassCastException.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

internal class GalleryCallbacks(private val host: GalleryFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> {
                val granted = value as Boolean
                // A denial does nothing here, so the permission layout stays as it is.
                if (granted) {
                    with(host) {
                        binding.llPermission.visibility = View.GONE
                        getViewModel().loadAlbums()
                    }
                }
            }
            1 -> {
                val imagePickerUiModel = value as ImagePickerUiModel
                with(host) {
                    categoryController.albums = imagePickerUiModel.allAlbums
                    categoryController.selectedItem = imagePickerUiModel.selectedAlbum
                    // With no selected album, the album list and selection still update, but the
                    // image collection already running is left alone.
                    imagePickerUiModel.selectedAlbum?.let { album ->
                        if (galleryRequest?.isActive == true) {
                            galleryRequest?.cancel()
                        }
                        galleryRequest = lifecycleScope.launch {
                            // this@with is the fragment, because inside launch `this` is the
                            // CoroutineScope.
                            LifecycleAlbumCollector(this@with, album).collect()
                        }
                    }
                }
            }
            else ->
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                    // A package: URI naming this app, so the settings screen opens on this app's
                    // details.
                    it.data = Uri.fromParts("package",
                        host.requireActivity().packageName, null)
                    host.startActivity(it)
                }
        }
    }
}
