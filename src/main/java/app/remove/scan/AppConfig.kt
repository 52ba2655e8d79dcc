package app.remove.scan

import app.coroutines.AppBridge
import config.StateFormatter
import ixvelio.app.remove.data.FetchConfig

/**
 * The app-wide remote config ("APP_CONFIG") and the checks read from it.
 */
object AppConfig {
    /** Every field stays null when the key has no value or does not parse. */
    @JvmStatic
    fun getConfig(): FetchConfig =
        StateFormatter.getObject(FetchConfig::class.java, "APP_CONFIG") ?: FetchConfig()

    /** The config the editor's renders and saves are sized by ("REMOVE_OBJECT_CONFIG": high_dimension). */
    @JvmStatic
    fun get(): ixvelio.app.remove.data.RemoveObjectConfig = RemoteConfigManager.getRemoveObjectConfig()

    /** The watermark applies while the user has no premium plan. */
    @JvmStatic
    fun isWatermarkActive(): Boolean = !AppBridge.isPremium()
}
