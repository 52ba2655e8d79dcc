/*
 * Type test chosen by mode: 1 checks for LayerTarget, while 0 and any other value check for
 * LayerWrapperView, so baseItemCheck and defaultItemCheck give the same answers.
 */
package editor.menu

import app.melvovan.layer.LayerTarget
import app.melvovan.layer.LayerWrapperView
import kotlin.jvm.internal.Lambda

class TypeCheckPredicate(arity: Int, val mode: Int) : Lambda<Boolean>(arity), (Any?) -> Boolean {
    override fun invoke(obj: Any?): Boolean {
        return when (mode) {
            0 -> obj is LayerWrapperView
            1 -> obj is LayerTarget
            else -> obj is LayerWrapperView
        }
    }

    companion object {
        val baseItemCheck = TypeCheckPredicate(1, 0)

        val outlineItemCheck = TypeCheckPredicate(1, 1)

        val defaultItemCheck = TypeCheckPredicate(1, 2)
    }
}
