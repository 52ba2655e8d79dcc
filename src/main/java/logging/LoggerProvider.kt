package logging

import timber.log.Timber

/**
 * The app's logger, writing through Timber: a tag for the next line, then the line.
 */
object LoggerProvider {

    @JvmStatic
    val logger: Log = Log()

    class Log {
        fun tag(tag: String) {
            Timber.tag(tag)
        }

        fun i(tag: String) = tag(tag)

        fun log(message: String) {
            Timber.d(message)
        }

        fun debug(error: Throwable?, message: String) {
            Timber.d(error, message)
        }

        fun d(error: Throwable?, message: String) = debug(error, message)

        fun error(error: Throwable?, message: String? = null) {
            Timber.e(error, message)
        }

        /** A caught failure worth keeping (no crash reporter here): logged as an error. */
        fun report(error: Throwable) = error(error)

        fun logError(error: Throwable) = error(error)
    }
}
