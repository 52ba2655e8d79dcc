package app.brush

/** One piece of a brush stroke: a dot or a line segment. */
abstract class BrushElement
