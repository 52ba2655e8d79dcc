package loading

/** ZoomRange's name for the padding its thumb bitmaps are drawn with. */
typealias LoadCallback = shapes.Padding
