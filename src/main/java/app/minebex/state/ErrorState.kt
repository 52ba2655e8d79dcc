/*
 * Error state carrying a message, which toString prints as Error(message=...).
 */
package app.minebex.state

data class ErrorState(val message: String) : CollageErrorBase() {
    override fun toString(): String = "Error(message=$message)"
}
