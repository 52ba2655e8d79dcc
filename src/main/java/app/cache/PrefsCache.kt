package app.cache

import category.ServiceCategory
import sntp.SntpService

/**
 * The NTP clock (kronos's KronosClock, which app/di3/DefinitionFactory kind 7 builds as ntp.NtpClock):
 * [store] is its SNTP service, which syncs and caches the server's time in shared preferences.
 */
class PrefsCache(val store: SntpService, private val deviceClock: ServiceCategory) {

    /** The synced time now, or null when no fresh sync is cached. */
    fun readTime(): Long? = store.currentTimeMs()
}
