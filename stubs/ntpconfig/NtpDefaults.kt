// Stand-in for kronos's default parameters (com.lyft.kronos DefaultParam; kronos is not served), read by
// app/di3/DefinitionFactory kind 7.
package ntpconfig

object NtpDefaults {
    val ntpHosts: List<String> = listOf("time.google.com")
    const val requestTimeoutMs = 5_000L
    const val minWaitTimeBetweenSyncMs = 60_000L
    const val cacheExpirationMs = 60_000L
    const val maxNtpResponseTimeMs = 5_000L
}
