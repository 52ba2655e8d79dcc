package util

import android.content.Context
import app.coroutines.AppBridge

/** A flag of the app's preferences (AppBridge's file), or defaultValue when unset. */
fun Context.readBoolean(key: String, defaultValue: Boolean): Boolean = AppBridge.getBoolean(this, key, defaultValue)
