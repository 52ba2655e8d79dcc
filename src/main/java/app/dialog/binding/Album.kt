package app.dialog.binding

import android.net.Uri

/**
 * A media folder as the pickers list it: its id, the name shown, the cover and how many items it holds.
 */
data class Album(
    val id: String,
    val name: String,
    val coverUri: Uri?,
    val count: Int
)
