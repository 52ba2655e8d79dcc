package com.facebook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/** Hands an editor result on to the screen that the editor was opened from. */
object f_2 {
    /**
     * Launches a view of [resultUri] through [launcher], carrying the [originalUri] the editor was
     * opened on and the [service] that made the result.
     */
    @JvmStatic
    fun w(activity: Activity, originalUri: Uri, service: String?, launcher: ActivityResultLauncher<Intent>, resultUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(resultUri, activity.contentResolver.getType(resultUri) ?: "image/*")
            .putExtra("uri", originalUri)
            .putExtra("service", service)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        launcher.launch(intent)
    }
}
