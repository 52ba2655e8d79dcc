package standin.billing

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.Shadows.shadowOf

/**
 * Puts the Play Store's billing service stand-in ([PlayBillingService]) on the Robolectric device:
 * the billing library finds the store's service for its bind action and binds to the stand-in.
 */
fun installPlayBilling(application: Application): PlayBillingService {
    val service = PlayBillingService()
    val component = ComponentName(PlayBillingService.PACKAGE, "com.android.vending.billing.InAppBillingService")
    val query = Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.PACKAGE)
    // The store's service is found by its bind action, as the library looks it up.
    val packageManager = shadowOf(application.packageManager)
    packageManager.addServiceIfNotPresent(component)
    packageManager.addIntentFilterForService(component, IntentFilter(PlayBillingService.BIND_ACTION))
    shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(Intent(query).setComponent(component), component, service)
    PlayBillingService.calls.clear()
    return service
}
