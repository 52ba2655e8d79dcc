package version

/**
 * "7.4.3" becomes 70403: each dotted part takes two decimal places, so later versions give larger
 * codes. Parts that are not numbers count as 0.
 */
fun String.toVersionCode(): Int =
    split(".").take(3).map { it.trim().toIntOrNull() ?: 0 }
        .let { parts -> (parts + List(3 - parts.size) { 0 }) }
        .fold(0) { code, part -> code * 100 + part }
