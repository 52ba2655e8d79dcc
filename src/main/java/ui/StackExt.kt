package ui

/** The top of a stack held as a list, or null when it is empty. */
fun <T> peekLast(stack: List<T>): T? = rx.core.StackHelpers.peek(stack)
