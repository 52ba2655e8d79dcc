package ixvelio.app.remove.screen.account

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.settings.account.AccountInfoContent

class AccountInfoActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // There is no view binding here; the whole UI is the first commit's setContent lambda (kind 1 wraps
        // kind 0, the account screen, in the app's text-button theme).
        setContent {
            AccountInfoContent(this, 1).invoke(currentComposer, 0)
        }
    }
}
