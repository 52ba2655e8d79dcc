package app.passport.editor

import app.network.auth.ConnectivityMonitor

/**
 * The passport editor's lists from the backend: the backdrops (frame items) and the clothes
 * (export items). Each call returns the raw response; the caller wraps it as a result.
 */
class PassportRepository(private val api: ConnectivityMonitor) {

    suspend fun fetchFrameItems() = api.getPassportBackdrops()

    suspend fun fetchExportItems() = api.getPassportClothes()
}
