package app.home

/**
 * One class covers two bound callbacks, chosen by variant set in the constructor.
 */
class AddItemFunction : kotlin.jvm.internal.a_2, (Any?) -> Unit {

    val variant: Int

    constructor(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) :
        super(arity, flags, owner, receiver, name, signature) {
        variant = 0
    }

    /**
     * Binds to the list's add method; variant 1 routes invoke to that receiver.
     */
    constructor(list: y0.d_2) : super(1, 8, y0.d_2::class.java, list, "add", "add(Ljava/lang/Object;)Z") {
        variant = 1
    }

    override fun invoke(value: Any?) {
        when (variant) {
            // Variant 0 expects a view model receiver and a String value; any other type throws a
            // cast error.
            0 -> (receiver as HomeViewModel).openDeepLink(value as String, null)
            else -> (receiver as y0.d_2).b(value as n2.k_2)
        }
    }
}
