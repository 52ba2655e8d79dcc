package app.shield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The Facebook SDK's crash shield as its callers name it (written from app/dispatch2): a class or
 * object that crashed before is blocked, and a caught throwable is reported against it.
 */
object CrashShield {
    fun isBlocked(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    fun report(o: Any, t: Throwable) = CrashShieldHandler.handleThrowable(t, o)
}
