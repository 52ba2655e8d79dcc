/*
 * Carries an input image Uri and a style id as fragment arguments.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class AiArtInput(
    val inputUri: Uri,
    val styleId: String
) : FragmentArgs() {
    override fun toString(): String = "AiArt(inputUri=$inputUri, styleId=$styleId)"
}
