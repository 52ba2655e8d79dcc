package signin

/**
 * Every flag defaults to false, so a fresh state means idle and signed out.
 */
data class UiState(
    val isLoading: Boolean = false,
    val isLoginFailed: Boolean = false,
    val isLoggedIn: Boolean = false,
    val sendingEmail:Boolean= false,
    val isEmailSent:Boolean = false,
    val sentEmail: String? = null
)
