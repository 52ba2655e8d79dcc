// Stand-in for kronos's SNTP service and its network helpers (com.lyft.kronos.internal.ntp
// SntpServiceImpl, DnsResolverImpl, DatagramFactoryImpl; kronos is not served), as DefinitionFactory
// kind 7 builds them: a sync asks the hosts in turn and caches the first usable answer; the time is
// read from the cache while it is fresh. Offline every host fails and no time is known, so the clock's
// users fall back on the system clock.
package sntp

import category.ServiceCategory
import sntpclient.SntpClient
import synccache.SyncResponseCache
import java.net.DatagramSocket
import java.net.InetAddress

class SntpNetworkFactory {
    fun resolve(host: String): InetAddress = InetAddress.getByName(host)
    fun createSocket(): DatagramSocket = DatagramSocket()
}

class SntpService(
    private val client: SntpClient,
    private val deviceClock: ServiceCategory,
    private val cache: SyncResponseCache,
    private val ntpHosts: List<String>,
    private val requestTimeoutMs: Long,
    private val minWaitTimeBetweenSyncMs: Long,
    private val cacheExpirationMs: Long,
    private val maxNtpResponseTimeMs: Long,
) {
    @Volatile private var lastSyncAttempt = -1L

    /** Syncs with the first host that answers in time; false when none does or a sync ran lately. */
    fun refresh(): Boolean {
        val now = deviceClock.getElapsedTimeMs()
        if (lastSyncAttempt >= 0L && now - lastSyncAttempt < minWaitTimeBetweenSyncMs) return false
        lastSyncAttempt = now
        for (host in ntpHosts) {
            val started = deviceClock.getElapsedTimeMs()
            val response = try {
                client.requestTime(host, requestTimeoutMs)
            } catch (e: Exception) {
                continue
            }
            if (deviceClock.getElapsedTimeMs() - started > maxNtpResponseTimeMs) continue
            cache.update(response)
            return true
        }
        return false
    }

    /** The synced time now, or null when no fresh sync is cached. */
    fun currentTimeMs(): Long? {
        val response = cache.get() ?: return null
        if (response.ageMs() > cacheExpirationMs) return null
        return response.currentTimeMs()
    }
}
