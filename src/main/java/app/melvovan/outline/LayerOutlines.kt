package app.melvovan.outline

import android.graphics.Color
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

/** The "none" outline, or one of no width, draws nothing. */
fun LayerOutline.isDisabled(): Boolean = this == LayerOutline.None || id == LayerOutline.None.id || width <= 0
