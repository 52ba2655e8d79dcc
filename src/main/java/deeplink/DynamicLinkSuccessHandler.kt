package deeplink

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import ixvelio.app.remove.screen.login.LoginActivity

/**
 * Handles the dynamic link an activity was opened with; kind 12 is the login screen, which takes
 * the link inside as an e-mail sign-in link unless it is the intent's own data, already handled.
 */
class DynamicLinkSuccessHandler(
    private val target: Any,
    private val kind: Int
) : (PendingDynamicLinkData?) -> Unit {
    override fun invoke(data: PendingDynamicLinkData?) {
        when (kind) {
            12 -> {
                val activity = target as LoginActivity
                val link = data?.link ?: return
                if (link != activity.intent.data) {
                    activity.viewModel.completeEmailSignIn(link.toString())
                }
            }
        }
    }
}
