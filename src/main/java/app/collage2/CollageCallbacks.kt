package app.collage2

/** The canvas's frame listener (MineBexCanvasView.frameListener); MineBexCallbacks is the one the screen gives. */
interface CollageCallbacks
