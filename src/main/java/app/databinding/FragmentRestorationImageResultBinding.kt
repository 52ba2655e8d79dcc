package app.databinding

import ixvelio.app.remove.customview.BeforeAfterImageSlider

/** Holds the view of the restoration screen's image tab (layout fragment_restoration_image_result): its root slider. */
class FragmentRestorationImageResultBinding(val root: BeforeAfterImageSlider)
