/*
 * Holds login status and an optional user name, and the defaults describe a logged-out user.
 */
package app.remove.setting

data class UiState(
    val isLoggedIn: Boolean = false,
    val userName: String? = null
)
