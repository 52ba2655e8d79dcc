/*
 * Handles clicks on the settings screen, choosing one of twelve behaviours by the integer action
 * fixed at construction. These are closing the screen, toggling a switch, showing the privacy
 * options form, opening premium, account, login or editor screens, opening web pages, sending a
 * feedback email, or showing the rating or share dialog. One class serves every settings control,
 * so each control needs its own action code. Any value outside 0 to 10 falls through to the share
 * dialog.
 */
package app.remove.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import analytics.AnalyticsHolder
import app.popup.RatingDialogFragment
import app.popup.ShareAppDialogFragment
import app.premium.EnhanceIntents
import app.util.EmailUtils
import com.google.android.ump.UserMessagingPlatform
import com.google.android.material.switchmaterial.SwitchMaterial
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.account.AccountInfoActivity
import ixvelio.app.remove.screen.login.LoginActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity

class SettingClickListener(
    private val activity: SettingActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * with(activity) makes the activity the receiver, so finish, binding, startActivity, getString
     * and supportFragmentManager all act on it.
     */
    override fun onClick(v: View?): Unit = with(activity) {
        when (action) {
            0 -> finish()
            // Inverts the switch's current checked state.
            1 -> (binding.settingSwitch as SwitchMaterial).let { it.isChecked = !it.isChecked }
            2 -> {
                val manager = consentManager
                val update = UserMessagingPlatform.getConsentInformation(this)

                // Shows the consent privacy options form hosted by the activity, with an
                // UndoSnapshot passed as the listener called when the form is dismissed.
                UserMessagingPlatform.showPrivacyOptionsForm(this@with, UndoSnapshot())

            }
            // Both premium branches build the same intent and differ only in the source string
            // passed to it.
            3 -> {
                startActivity(
                    EnhanceIntents.createIntent(
                        this@with,
                        "setting_premium_plan",
                        null,
                        12
                    )
                )
            }
            4 -> {
                startActivity(
                    EnhanceIntents.createIntent(
                        this@with,
                        "setting_premium_banner",
                        null,
                        12
                    )
                )
            }
            5 -> {
                // The logged-in flag is read from the view model's current state at click time, so
                // it decides between account info and login.
                if (viewModel.uiState.value.isLoggedIn) {
                    startActivity(Intent(this@with, AccountInfoActivity::class.java))
                } else {
                    startActivity(Intent(this@with, LoginActivity::class.java))
                }
            }
            6 -> {
                startActivity(Intent(this@with, EditorSettingActivity::class.java))
            }
            7 -> {
                AnalyticsHolder.instance().logEvent("SETTING_CLICK_TOS", Bundle())
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.terms_of_service_url))
                )
                // Any failure to start a viewer, such as no app able to open the link, is caught
                // and dropped, so the click does nothing.
                try {
                    startActivity(intent)
                } catch (ignore: Exception) {
                }
            }
            8 -> {
                AnalyticsHolder.instance()
                    .logEvent("SETTING_CLICK_FAQ", Bundle())
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.faq_url))
                )
                try {
                    startActivity(intent)
                } catch (ignore: Exception) {
                }
            }
            9 -> {
                AnalyticsHolder.instance().logEvent("SETTING_CLICK_FEEDBACK", Bundle())

                // The subject comes from a string resource formatted with the hard-coded version
                // text.
                EmailUtils.sendEmail(
                    this@with, getString(
                        R.string.rating_email_subject,
                        "7.4.3"
                    )
                )
            }
            10 -> {
                AnalyticsHolder.instance()
                    .logEvent("SETTING_CLICK_RATE", Bundle())
                // A new dialog is created on each click, and the tag names it in the fragment
                // manager.
                RatingDialogFragment()
                    .show(supportFragmentManager, "RatingDialogFragment")
            }
            else -> {
                AnalyticsHolder.instance()
                    .logEvent("SETTING_CLICK_SHARE", Bundle())
                ShareAppDialogFragment()
                    .show(supportFragmentManager, "ShareDialogFragment")
            }
        }
    }
}
