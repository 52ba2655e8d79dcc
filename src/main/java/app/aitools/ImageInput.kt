/*
 * Carries an input image URI and a URL as fragment arguments.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class ImageInput(
    val inputUri: Uri,
    val url: String
) : FragmentArgs() {

    override fun toString(): String = "SkyWizard(inputUri=$inputUri, url=$url)"
}
