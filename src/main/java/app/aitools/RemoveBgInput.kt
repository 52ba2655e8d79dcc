/*
 * Fragment arguments carrying one input image Uri, labelled RemoveBg in toString.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class RemoveBgInput(
    val inputUri: Uri
) : FragmentArgs() {
    override fun toString(): String = "RemoveBg(inputUri=$inputUri)"
}
