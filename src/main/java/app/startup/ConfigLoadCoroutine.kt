package app.startup

import ixvelio.app.remove.IxveLioApplication

/**
 * Returns the raw repository result; callers wrap it in safeApiCall.
 */
suspend fun configLoadCoroutine(app: IxveLioApplication): Any? {
    return app.appRepository.fetchIpInfo()
}
