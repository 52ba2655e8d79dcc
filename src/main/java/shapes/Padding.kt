package shapes

/** Space in px kept free around an icon drawn into a thumb bitmap. */
class Padding(val left: Float, val top: Float, val right: Float, val bottom: Float)
