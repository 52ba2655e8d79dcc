package logging

import android.util.Log

/** The app's logger: one shared instance writing to logcat under the last tag set. */
object LoggerProvider {
    @JvmField
    val logger = Logger()

    class Logger {
        private var tag = "Remove"

        fun tag(tag: String) {
            this.tag = tag
        }

        fun log(message: String) {
            Log.d(tag, message)
        }

        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun warn(throwable: Throwable) {
            Log.w(tag, throwable)
        }

        fun error(throwable: Throwable) {
            Log.e(tag, throwable.message, throwable)
        }
    }
}
