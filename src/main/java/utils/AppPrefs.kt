package utils

import android.content.Context
import app.coroutines.AppBridge

/** The app's stored values by key, in AppBridge's preferences. */
fun Context.readString(key: String): String? = AppBridge.getString(this, key)

fun Context.writeString(key: String, value: String?) = AppBridge.putString(this, key, value)

fun Context.writeBoolean(key: String, value: Boolean) = AppBridge.putBoolean(this, key, value)
