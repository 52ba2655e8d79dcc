package outlines

import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

/** No outline: the none preset, whatever values it carries. */
fun LayerOutline.isNone(): Boolean = id == LayerOutline.None.id
