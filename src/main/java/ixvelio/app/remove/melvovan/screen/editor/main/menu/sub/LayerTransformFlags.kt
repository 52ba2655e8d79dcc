package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import editormenu.EditorMenuItem

/** A layer is flipped on an axis when its scale there is negative. */
val EditorMenuItem.isFlippedHorizontal: Boolean get() = transformInfo.scaleX < 0f
val EditorMenuItem.isFlippedVertical: Boolean get() = transformInfo.scaleY < 0f

/** The layer's rotation in degrees. */
val EditorMenuItem.rotated: Float get() = transformInfo.rotation
