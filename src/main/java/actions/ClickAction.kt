package actions

import ixvelio.app.remove.screen.login.LoginActivity

/**
 * A click on a screen's own control; kind 9 is the login screen's close (signin.LoginContentLambda):
 * LoginActivity.checkLoginState, which opens the splash first when the login screen is the last one.
 */
class ClickAction(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> LoginActivity.checkLoginState(target as LoginActivity)
        }
    }
}
