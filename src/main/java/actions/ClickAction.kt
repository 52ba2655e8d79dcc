package actions

import ixvelio.app.remove.screen.login.LoginActivity

/**
 * A click on a screen's own control; kind 4 is the editor settings' back (app.ui.compose.EditorSettingContent):
 * the activity finishes; kind 9 is the login screen's close (signin.LoginContentLambda):
 * LoginActivity.checkLoginState, which opens the splash first when the login screen is the last one.
 */
class ClickAction(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> (target as android.app.Activity).finish()
            9 -> LoginActivity.checkLoginState(target as LoginActivity)
        }
    }
}
