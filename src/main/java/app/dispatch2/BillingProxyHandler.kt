/*
 * Tracks whether the billing service is connected, based on callbacks that arrive through a
 * dynamic proxy. Only kind 0 acts: a call named onBillingSetupFinished sets the wrapper's shared
 * isServiceConnected flag to true, and a disconnection callback sets it to false. Every invocation
 * returns null, whatever its kind.
 */
package app.dispatch2

import app.shield.CrashShield
import app.text.nameMatches
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * InvocationHandler for proxied listeners; kind 0 records billing setup and disconnection callbacks.
 */
class BillingProxyHandler(val kind: Int) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        when (kind) { 0 -> {
            // A blocked handler skips the name checks entirely, so the connection flag keeps its
            // last value.
            if (CrashShield.isBlocked(this)) return null
            try {
                var methodName = method.name
                if ("onBillingSetupFinished" == methodName) {
                    InAppPurchaseBillingClientWrapper.isServiceConnected.set(true)
                } else if (nameMatches(methodName, "onBillingServiceDisconnected", false)) {
                    InAppPurchaseBillingClientWrapper.isServiceConnected.set(false)
                }
            } catch (e: Throwable) {
                // Throwables are reported to CrashShield rather than thrown back to the proxy's
                // caller.
                CrashShield.report(this, e)
            }
        } else -> {
            if (CrashShield.isBlocked(this)) return null
        }}
        return null
    }
}
