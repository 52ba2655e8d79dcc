package logging

/** Reports a handled error: it is logged through the app's logger. */
object ErrorReporter {
    @JvmStatic
    fun recordException(error: Throwable) {
        LoggerProvider.logger.error(error, error.message)
    }
}
