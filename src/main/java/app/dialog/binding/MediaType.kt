package app.dialog.binding

/**
 * The kind of media a tool works on; value is the config and argument spelling ("photo", "video").
 */
enum class MediaType(val value: String) {
    PHOTO("photo"),
    VIDEO("video");

    companion object {
        /** Null for a value no type has. */
        fun fromValue(value: String): MediaType? = entries.firstOrNull { it.value == value }
    }
}
