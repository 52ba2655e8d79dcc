/*
 * Holds one image's content Uri plus optional date, name, id and folder.
 */
package app.dialog.binding

import android.net.Uri

data class SnapImage(
    val uri: Uri,
    val dateTaken: Long?,
    val displayName: String?,
    val id: Long?,
    val folderName: String?
)
