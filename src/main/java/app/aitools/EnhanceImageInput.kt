/*
 * Fragment arguments holding a single input image Uri, with a shortened toString.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class EnhanceImageInput(
    val inputUri: Uri
) : FragmentArgs() {
    override fun toString(): String = "EnhanceImage(inputUri=$inputUri)"
}
