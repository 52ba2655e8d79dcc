package preview

/** The size of a thumb bitmap: [width] px wide, its icon on a [color] frame. */
class SelectedImage(val width: Int, val color: Int)
