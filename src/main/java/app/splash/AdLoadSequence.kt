/*
 * Starts remote config initialization. adLoadTimeoutWrapperSequence bounds how long it may take.
 */
package app.splash

import app.remove.scan.RemoteConfigManager

suspend fun adLoadSequence() {
    RemoteConfigManager.initRemoteConfig()
}
