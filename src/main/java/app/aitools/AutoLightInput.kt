/*
 * Bundles an image Uri and a style id; EnhanceRepository casts its input back to this type.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class AutoLightInput(
    val inputUri: Uri,
    val styleId: String
) : FragmentArgs() {
    override fun toString(): String = "AutoLight(inputUri=$inputUri, styleId=$styleId)"
}
