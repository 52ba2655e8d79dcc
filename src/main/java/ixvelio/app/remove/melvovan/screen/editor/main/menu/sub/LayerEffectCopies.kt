package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import utils.asRGBString

/** The shadow with the sub-menu's values: colour as an int, intensity (its opacity) and direction (its angle). */
fun LayerShadow.copy(
    id: String = this.id,
    color: Int = this.color,
    blur: Int = this.blur,
    intensity: Int = this.intensity,
    distance: Float = this.distance,
    direction: Float = this.direction
): LayerShadow = LayerShadow(id, intensity, blur, color.asRGBString(), distance, direction)

/** The outline with the sub-menu's values: colour as an int and size (its width). */
fun LayerOutline.copy(
    id: String = this.id,
    color: Int = this.color,
    size: Int = this.size,
    blur: Int = this.blur
): LayerOutline = LayerOutline(id, size, blur, color.asRGBString())
