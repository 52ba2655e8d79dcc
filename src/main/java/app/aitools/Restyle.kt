/*
 * Fragment arguments pairing the input Uri with the chosen style id.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class Restyle(
    val inputUri: Uri,
    val styleId: String
) : FragmentArgs()
