// Stand-in for kronos's device clock (com.lyft.kronos AndroidSystemClock; kronos is not served), as
// app/di3/DefinitionFactory kind 7 builds it (`ServiceCategory(19)`): the wall clock and the boot clock.
package category

import android.os.SystemClock

class ServiceCategory(@Suppress("UNUSED_PARAMETER") kind: Int) {
    fun getCurrentTimeMs(): Long = System.currentTimeMillis()
    fun getElapsedTimeMs(): Long = SystemClock.elapsedRealtime()
}
