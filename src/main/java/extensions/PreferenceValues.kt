package extensions

import android.content.Context
import app.coroutines.AppBridge

/** Reads a flag from the app's preference store, [default] when it was never stored. */
fun Context.getBooleanValue(key: String, default: Boolean): Boolean = AppBridge.getBoolean(this, key, default)
