package ixvelio.app.remove.screen.picker

import android.net.Uri
import app.dialog.binding.Album

/**
 * What the picker grid reports to its screen: a picked image (isSample for a suggested one) and a
 * tap on the camera tile.
 */
interface ImagePickerListener {
    fun onImageSelected(uri: Uri, isSample: Boolean)

    fun openCamera()
}

/** What the album list reports: the album tapped. */
interface AlbumListener {
    fun onAlbumSelected(album: Album)
}
