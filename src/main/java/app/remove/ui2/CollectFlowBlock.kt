package app.remove.ui2

/** Hands each collected value to [block]. */
class CollectFlowBlock(private val block: (Any?) -> Unit) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        block(value)
    }
}
