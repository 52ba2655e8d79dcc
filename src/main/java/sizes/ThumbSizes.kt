package sizes

import preview.SelectedImage

/** A thumb of this width in px on a frame of [color]. */
fun Int.asThumbSize(color: Int): SelectedImage = SelectedImage(this, color)
