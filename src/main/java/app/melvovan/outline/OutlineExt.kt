package app.melvovan.outline

import android.graphics.Color
import app.tasks2.UrlUtils
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

/** An outline draws nothing when it is the "none" choice or has no width. */
fun LayerOutline.isDisabled(): Boolean = id == LayerOutline.None.id || width <= 0

/** The outline's colour from its hex string; white when it has none or it does not parse. */
val LayerOutline.color: Int
    get() = if (UrlUtils.isValidColor(colorHex)) Color.parseColor(colorHex) else Color.WHITE
