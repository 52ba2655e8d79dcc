package sharedui

/** Hands a compiled composable lambda on as the function type a slot takes, without a function-type cast. */
@Suppress("UNCHECKED_CAST")
fun <T> composableSlot(content: Any): T = content as T
