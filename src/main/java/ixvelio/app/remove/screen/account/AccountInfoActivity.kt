package ixvelio.app.remove.screen.account

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class AccountInfoActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // There is no view binding here; the whole UI is the Compose AccountInfoScreen.
        setContent {
            AccountInfoScreen(this)
        }
    }
}
