package ixvelio.app.remove.melvovan.data.editor

/**
 * A category of the graphic tab: its id (what each [ImageGraphicShape.category] names), its
 * thumbnail, its title and the thumbnail's size, in the order app.editor.state.ScreenItemFactory
 * builds its bundled ones.
 */
data class ImageGraphicCategory(
    val id: String,
    val thumbnailPath: String?,
    val title: String?,
    val width: Int,
    val height: Int,
    /** A collection's images (the collection page's categories carry them; graphic categories have none). */
    val items: List<ImageGraphicShape>? = null,
)
