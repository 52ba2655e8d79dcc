package listeners

import helper.EditorHelper

/** Actions that need no screen; kind 3 makes the editor helper, others do nothing. */
class StaticActions<T>(private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        3 -> EditorHelper()
        else -> Unit
    } as T
}
