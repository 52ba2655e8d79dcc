package app.ext

import android.content.Context
import app.coroutines.AppBridge

private const val SAVED_IMAGE_COUNT = "SAVED_IMAGE_COUNT"

fun orFalse(value: Boolean?): Boolean = value ?: false

@JvmName("orFalseExt")
fun Boolean?.orFalse(): Boolean = this ?: false

fun getBooleanPreference(context: Context, key: String, defaultValue: Boolean): Boolean =
    AppBridge.getBoolean(context, key, defaultValue)

/** Counts one more saved image. */
fun recordImageSaved(context: Context) {
    AppBridge.putInt(context, SAVED_IMAGE_COUNT, AppBridge.getInt(context, SAVED_IMAGE_COUNT) + 1)
}

/** The rating prompt waits until the user has saved an image (since the last "Not now"). */
fun Context.isRatingSuppressed(): Boolean = AppBridge.getInt(this, SAVED_IMAGE_COUNT) == 0

/** "Not now" on the rating prompt: no prompt until the next saved image. */
fun suppressRatingUntilNextSave(context: Context) = AppBridge.putInt(context, SAVED_IMAGE_COUNT, 0)
