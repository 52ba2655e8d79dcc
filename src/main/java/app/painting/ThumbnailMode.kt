package app.painting

/** How big a thumbnail [AssetThumbnailPainter] asks for: a third of the screen width, or all of it. */
enum class ThumbnailMode { List, Grid }
