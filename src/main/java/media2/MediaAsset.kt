package media2

import android.net.Uri

/** The kind of one picked item. */
enum class MediaType { PHOTO, VIDEO }

/**
 * One photo or video the picker shows: its MediaStore id (or resource id for a sample), its uri,
 * name, folder and date when known, its kind, and whether it is a bundled sample.
 */
data class MediaAsset(
    val id: Long,
    val uri: Uri,
    val name: String?,
    val album: String?,
    val dateTaken: Long?,
    val type: MediaType,
    val isSample: Boolean,
)
