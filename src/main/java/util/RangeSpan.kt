package util

import android.util.Range

/** The width of an Int range, e.g. 20..60 gives 40. */
fun rangeSpan(range: Range<Int>): Int = range.upper - range.lower
