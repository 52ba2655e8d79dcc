package utils

/** The backend's having_text flag: a missing flag counts as no text. */
fun Boolean?.parseHavingText(): Boolean = this == true
