package exceptions

/** The before/after slider never got a horizontal scroll range, so its video was not loaded. */
class ScrollRangeException(message: String) : IllegalStateException(message)
