package logging

/** Logs a caught error that the app goes on without. */
object ErrorLogger {
    fun log(error: Throwable) = LoggerProvider.logger.error(error)
}
