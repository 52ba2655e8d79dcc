package app.network.auth

import logging.LoggerProvider
import timber.log.Timber

/** The logger calls the network code makes, written through Timber like the logger's own. */
fun LoggerProvider.Log.log(message: String) {
    Timber.d(message)
}

fun LoggerProvider.Log.debug(message: String) {
    Timber.d(message)
}

fun LoggerProvider.Log.warn(error: Throwable) {
    Timber.w(error)
}

fun LoggerProvider.Log.error(error: Throwable) {
    Timber.e(error)
}
