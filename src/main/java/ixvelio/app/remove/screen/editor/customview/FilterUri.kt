package ixvelio.app.remove.screen.editor.customview

import android.net.Uri

/** A filter's thumbnail: the [uri] of the photo drawn with the filter [filterId] (EditorFilterMenuEpoxyController.uris). */
data class FilterUri(val filterId: String, val uri: Uri)
