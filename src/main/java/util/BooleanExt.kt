package util

/** A null flag reads as false. */
fun Boolean?.orFalse(): Boolean = this ?: false
