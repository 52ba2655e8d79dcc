package common

/**
 * The premium screen's merged small lambdas, picked by index: 26 is the no-op click/end callback
 * (the warning label, the paywall animation's end, the limited deal's action), 19 the carousel's page count.
 */
class IndexedLambda(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        19 -> Int.MAX_VALUE
        else -> Unit
    }
}
