package outlineutils

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

/** True for a layer without an outline: none set, the "none" preset, or no width. */
fun LayerOutline?.isNoOutline(): Boolean = this == null || id == LayerOutline.None.id || width <= 0
