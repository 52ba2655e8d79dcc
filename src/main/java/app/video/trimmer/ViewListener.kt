package app.video.trimmer

/** Listener of the before/after video slider; the slider keeps none. */
interface ViewListener
