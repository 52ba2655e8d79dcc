package editor.actions

/**
 * The state of a layer's image job in the layer editor (its save-loading state): idle, or one
 * layer's result, LayerSuccess with the new image or LayerError with its failure.
 */
abstract class LayerResult

/** No layer job running: the state both results go back to once shown. */
object LayerIdle : LayerResult()

/** A layer job running: the screen shows the loading dialog until its result arrives. */
object ImageEditor : LayerResult()
