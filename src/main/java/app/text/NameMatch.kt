package app.text

/** Whether a method name ends with the given callback name (the Facebook billing wrapper's check). */
fun nameMatches(name: String, suffix: String, ignoreCase: Boolean): Boolean = name.endsWith(suffix, ignoreCase)
