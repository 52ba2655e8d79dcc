package app.enhance

/** Told when a face or the whole image is picked in the enhance screen's face list. */
interface FaceSelectionListener

/** The listener of the before/after slider (BeforeAfterImageSlider.listener): the enhance screen. */
interface ZoomViewListener
