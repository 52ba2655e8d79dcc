/*
 * Wraps one of two bound calls as a one-argument function. The constructor used fixes variant, and
 * variant picks the path in invoke: 0 opens a deep link on a LimitedDealViewModel receiver, and 1
 * adds a ScrollCaptureCandidate to a MutableVector receiver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

class AddItemFunction : kotlin.jvm.internal.AdaptedFunctionReference, (Any?) -> Any? {

    val variant: Int

    constructor(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) :
        super(arity, receiver, owner, name, signature, flags) {
        variant = 0
    }

    constructor(list: androidx.compose.runtime.collection.MutableVector<*>) : super(1, list, androidx.compose.runtime.collection.MutableVector::class.java, "add", "add(Ljava/lang/Object;)Z", 8) {
        variant = 1
    }

    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> (receiver as LimitedDealViewModel).openDeepLink(value as String, null)
            else -> (receiver as androidx.compose.runtime.collection.MutableVector<androidx.compose.ui.scrollcapture.ScrollCaptureCandidate>).add(value as androidx.compose.ui.scrollcapture.ScrollCaptureCandidate)
        }
        // add's Boolean result is dropped, so both variants return Unit.
        return Unit
    }
}
