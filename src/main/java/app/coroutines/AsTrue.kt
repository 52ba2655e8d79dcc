package app.coroutines

/** A nullable flag read as false when missing (a collage cell's mirror and flip). */
fun Boolean?.asTrue(): Boolean = this == true
