/*
 * Starts the home activity with the premium flag always set. The service name and image URI extras
 * are added only when they are non-null, so otherwise the receiver sees them as absent.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.screen.home.HomeComposeActivity

object HomeLauncher {
    fun startHome(
        context: Context,
        shouldOpenPremium: Boolean = false,
        openService: String? = null,
        imageUri: Uri? = null,
    ) {
        val intent = Intent(context, HomeComposeActivity::class.java)
        intent.putExtra("bundle_should_open_premium", shouldOpenPremium)
        if (openService != null) {
            intent.putExtra("open_service", openService)
        }
        if (imageUri != null) {
            intent.putExtra("bundle_uri", imageUri)
        }
        context.startActivity(intent)
    }
}
