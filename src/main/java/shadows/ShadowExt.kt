package shadows

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/** No shadow: the none preset, whatever values it carries. */
fun LayerShadow.isNone(): Boolean = id == LayerShadow.None.id
