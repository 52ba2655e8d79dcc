/*
 * Fetches IP information through the app repository and returns the raw Retrofit response.
 */
package app.startup

import ixvelio.app.remove.IxveLioApplication
import retrofit2.Response

suspend fun configLoadCoroutine(app: IxveLioApplication): Response<*> {
    return app.appRepository.fetchIpInfo()
}
