/*
 * Its kind picks the job: kind 0 turns a DraggableState into a map of its current, minimum and
 * maximum heights. Any other kind compares two strings ignoring case.
 */
package app.compose.editor

class MultiKindCallback(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Saves the sheet heights for state restoration.
                val state = p2 as DraggableState
                return mapOf(
                    "height" to state.progressState.floatValue,
                    "minHeight" to state.min,
                    "maxHeight" to state.max
                )
            }

            else -> {
                val first = p1 as String?
                val second = p2 as String?
                return first!!.compareTo(second!!, ignoreCase = true)
            }
        }
    }
}
