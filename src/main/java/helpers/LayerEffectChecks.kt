package helpers

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/** True for a layer without a drop shadow: none set, or the "none" preset. */
fun LayerShadow?.isNoShadow(): Boolean = this == null || id == LayerShadow.None.id
