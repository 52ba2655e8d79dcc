package app.util5

import ixvelio.app.remove.melvovan.data.template.Template

/** The template's ratio as a ConstraintLayout dimensionRatio ("w:h"). */
fun Template.getAspectRatioLabel(): String = "${aspectRatio.width}:${aspectRatio.height}"

/** Width over height of the template's canvas. */
fun Template.toAspectRatio(): Float = aspectRatio.width.toFloat() / aspectRatio.height
