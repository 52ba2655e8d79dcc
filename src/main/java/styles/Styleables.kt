package styles

import ixvelio.app.remove.R

/** Styleable attribute sets the app's custom views read. */
object Styleables {
    /** LayerActionItemView: 0 text size, 1 text color, 2 icon, 3 title. */
    @JvmField
    val layerActionItemView: IntArray = R.styleable.LayerActionItemView
}
