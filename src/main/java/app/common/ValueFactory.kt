package app.common

import app.remove.scan.RemoteConfigManager

/**
 * Lazy value provider picked by index: 1 gives the daily limit usage config.
 */
class ValueFactory(private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            1 -> RemoteConfigManager.getDailyLimitUsageConfig()
            else -> throw IllegalArgumentException("No value for index $index")
        }
    }
}
