package rx.core

object StackHelpers {
    // The top of a stack held as a list (java.util.Stack keeps its top last), or null when it is
    // empty, where Stack.peek would throw.
    @JvmStatic
    fun <T> peek(stack: List<T>): T? = stack.lastOrNull()
}
