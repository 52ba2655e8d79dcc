package app.aitools

import android.net.Uri
import app.args.FragmentArgs

/**
 * Navigation arguments for restoration, carrying the source image Uri.
 */
data class Restoration(val inputUri: Uri) : FragmentArgs()
