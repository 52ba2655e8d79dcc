package extensions

import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat

/** The content shared to the app with this intent (its EXTRA_STREAM), or null when there is none. */
fun Intent.getStreamUri(): Uri? = IntentCompat.getParcelableExtra(this, Intent.EXTRA_STREAM, Uri::class.java)
