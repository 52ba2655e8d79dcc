package ixvelio.app.remove.screen.aihair

import ixvelio.app.remove.data.AIHairStyle

/**
 * One hair result: its style, the image as Base64, the backend's id of it, the file it was written
 * to and, once saved, the saved copy's path.
 */
data class HairItem(
    val style: AIHairStyle?,
    val bitmap: String,
    val model_id: String,
    val path: String = "",
    val savedPath: String? = null,
)
