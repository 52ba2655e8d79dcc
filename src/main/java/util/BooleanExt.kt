package util

/** A null flag reads as false. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** True only for a flag that is set and true. */
fun isTrue(value: Boolean?): Boolean = value == true
