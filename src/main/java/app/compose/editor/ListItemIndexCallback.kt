package app.compose.editor

/** Looks up the item at the given index and reports no content type. */
class ListItemIndexCallback(val items: List<*>, val kind: Int) : (Any?) -> Any? {
    /**
     * The lookup throws IndexOutOfBoundsException for a bad index.
     */
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        items[index]
        return null
    }
}
