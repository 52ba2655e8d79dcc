/*
 * Runs one of three account-screen actions chosen by the index given at construction: opening a
 * feedback email, launching the premium plan intent, or closing the activity.
 */
package app.settings.account

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.account.AccountInfoActivity
import app.util.EmailUtils
import app.premium.EnhanceIntents

class AccountInfoAction(
    private val activity: AccountInfoActivity,
    private val actionIndex: Int
) : () -> Any {
    // 0: feedback email, 1: premium plan screen, otherwise: close the screen
    override fun invoke(): Any {
        // Any index other than 0 or 1, negatives included, falls through to finishing the
        // activity.
        when (actionIndex) {
            0 -> {
                EmailUtils.sendEmail(activity, activity.getString(R.string.rating_email_subject, "7.4.3"))
            }

            1 -> {
                activity.startActivity(
                    EnhanceIntents.createIntent(
                        activity,
                        "",
                        null,
                        12,
                    )
                )
            }

            else -> {
                activity.finish()
            }
        }
        // Returns Unit on every branch so the class satisfies its () -> Any function type.
        return Unit
    }
}
