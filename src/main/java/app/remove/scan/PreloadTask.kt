/*
 * Invokable wrapper that suspends until RemoteConfigManager.initRemoteConfig returns.
 */
package app.remove.scan

class PreloadTask {
    suspend operator fun invoke() {
        RemoteConfigManager.initRemoteConfig()
    }
}
