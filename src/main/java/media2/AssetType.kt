package media2

/**
 * The kind of media a picker selects.
 */
enum class AssetType {
    PHOTO,
    VIDEO
}
