/*
 * Fragment arguments that pair an input image Uri with a style id string.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class HairAiInput(
    val inputUri: Uri,
    val styleId: String
) : FragmentArgs() {
    override fun toString(): String = "HairAi(inputUri=$inputUri, styleId=$styleId)"
}
