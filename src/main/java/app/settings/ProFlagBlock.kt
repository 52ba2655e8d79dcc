package app.settings

import android.content.Context
import app.coroutines.AppBridge

/** Stores whether the plan came from Appsumo. */
class ProFlagBlock(private val isAppsumo: Boolean) {
    fun apply(context: Context) {
        AppBridge.putBoolean(context, "IS_FROM_APPSUMO", isAppsumo)
    }
}
