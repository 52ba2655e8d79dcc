/*
 * Collects the Android ID, OS release, device model and an installer check, and passes them with
 * the country and source to the repository's device registration, returning its Retrofit response.
 */
package app.startup

import android.os.Build
import android.provider.Settings
import ixvelio.app.remove.IxveLioApplication
import retrofit2.Response
import utils.orFalse

suspend fun deviceInfoCoroutine(app: IxveLioApplication, country: String?, source: String?): Response<*> {
    val repository = app.appRepository
    val androidId = Settings.Secure.getString(app.contentResolver, "android_id")
    // This may be null when no installer is recorded; the null-safe equals below then avoids a
    // crash.
    val installerPackageName = app.packageManager.getInstallerPackageName(app.applicationContext.packageName)
    // Whether the app was installed by this installer package
    val fromInstaller = (installerPackageName?.equals("com.android.fuckRollnding")).orFalse()
    // The country is force-unwrapped, so a null country throws NullPointerException before any
    // request is made.
    return repository.registerDevice(
        androidId,
        "",
        "99702",
        "ads",
        Build.VERSION.RELEASE,
        "7.4.3",
        Build.MODEL,
        country!!,
        source,
        fromInstaller,
    )
}
