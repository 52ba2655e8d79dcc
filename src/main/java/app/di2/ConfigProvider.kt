/*
 * Supplies one remote configuration object per mode when invoked. It reads keyed entries through
 * RemoteConfigManager or RemoteConfigParser, or takes raw JSON from a lookup chain and parses it
 * with Gson into typed lists. Most modes do not fail outward: parse errors give an empty list or
 * built-in fallback services, and a null parsed config is replaced by a default-constructed
 * instance. Mode 0 always returns null, and mode 3 returns a missing subscription config as null,
 * so callers must handle both.
 */
package app.di2

import app.dialog.binding.SnapService
import app.remote.RemoteConfigParser
import app.remove.scan.PremiumPlansTypeToken
import app.remove.scan.RemoteConfigManager
import app.remove.scan.ServiceConfigsTypeToken
import app.services.DefaultServices
import ixvelio.app.remove.data.ServiceConfig
import ixvelio.app.remove.data.SubscriptionConfig
import ixvelio.app.remove.norvitra.data.NorviTraEditorConfig
import ixvelio.app.remove.norvitra.data.NorviTraHomeConfig
import ixvelio.app.remove.norvitra.data.NorviTraPreviewConfig
import ixvelio.app.remove.melvovan.data.MelvoVanEditorConfig
import ixvelio.app.remove.melvovan.data.MelvoVanHomeConfig

class ConfigProvider(val mode: Int) : () -> Any? {


    override fun invoke(): Any? {
        return when(mode){
            0 -> null
            1 -> RemoteConfigManager.getDailyLimitUsageConfig()
            2 ->{
                try {
                    // The type token keeps the list element type for Gson. Any read or parse
                    // failure yields an empty list.
                    val type = PremiumPlansTypeToken().type
                    RemoteConfigManager.gson.fromJson<List<*>>(
                        com.android.billingclient.api.p_2.s().e("PREMIUM_PLANS"),
                        type
                    )
                } catch (e: Exception) {
                    emptyList<Any?>()
                }
            }
            3 -> {
                // Unlike the modes below, no default instance replaces a null result here.
                RemoteConfigParser
                    .getConfig(
                        SubscriptionConfig::class.java,
                        "SUBSCRIPTION_CONFIG",
                    )
            }
            4 -> {
                try {
                    val type = ServiceConfigsTypeToken().type
                    // Enabled entries are mapped and then filtered by their service. An empty
                    // result raises an error, which the catch below turns into
                    // DefaultServices.fallback(), the same as a parse failure.
                    val emitter: List<SnapService> = RemoteConfigManager.gson.fromJson<List<ServiceConfig>>(
                        com.android.billingclient.api.p_2.s().e(
                            "SERVICES_CONFIG_V2"
                        ),
                        type
                    ).filter { it.isEnabled }.map { com.facebook.appevents.k_2.n(it) }
                        .filter { com.facebook.appevents.h_2.A(it.service) }
                        .takeIf { it.isNotEmpty() } ?: error("Services must not empty!")

                    emitter
                } catch (e: Exception) {
                    DefaultServices.fallback()
                }
            }
            5 -> {
                RemoteConfigParser
                    .getConfig(
                        MelvoVanEditorConfig::class.java,
                        "KEY_SNAP_BG_EDITOR_CONFIG",
                    )?: MelvoVanEditorConfig()
            }
            6 -> {
                RemoteConfigParser
                    .getConfig(
                        MelvoVanHomeConfig::class.java,
                        "SNAP_BG_HOME_CONFIG",
                    )?: MelvoVanHomeConfig()
            }
            7 -> {
                RemoteConfigParser
                    .getConfig(
                        NorviTraPreviewConfig::class.java,
                        "KEY_PASSPORT_MAKER_PREVIEW_CONFIG",
                    ) ?: NorviTraPreviewConfig()
            }
            8 -> {
                RemoteConfigParser
                    .getConfig(
                        NorviTraHomeConfig::class.java,
                        "KEY_PASSPORT_MAKER_HOME_CONFIG",
                    ) ?: NorviTraHomeConfig()
            }
            else -> {
                // Any mode not matched above, including negative values, resolves to the editor
                // config.
                RemoteConfigParser
                    .getConfig(
                        NorviTraEditorConfig::class.java,
                        "KEY_PASSPORT_MAKER_EDITOR_CONFIG",
                    ) ?: NorviTraEditorConfig()
            }
        }
    }

}
