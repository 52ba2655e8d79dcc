package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import ixvelio.app.remove.R

/**
 * The app's remote-config JSON getter: the value under key, read as type; null when the key has no
 * value or the value does not parse.
 */
object StateFormatter {
    private val gson = Gson()

    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(R.xml.remote_config_defaults) }
    }

    fun <T> getObject(type: Class<T>, key: String): T? {
        val json = remoteConfig.getString(key)
        if (json.isBlank()) return null
        return runCatching { gson.fromJson(json, type) }.getOrNull()
    }

    fun <T> getConfig(type: Class<T>, key: String): T? = getObject(type, key)

    fun <T> getConfigValue(type: Class<T>, key: String): T? = getObject(type, key)
}
