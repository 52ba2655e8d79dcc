package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.R

/**
 * Opens the user's mail app on a message to the support address with the given subject; with no
 * mail app nothing opens.
 */
object EmailUtils {
    @JvmStatic
    fun sendEmail(context: Context, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            context.startActivity(intent)
        } catch (ignore: Exception) {
        }
    }
}
