/*
 * Fragment arguments holding a single input image Uri; toString prints the GaltaVik label.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class GaltaVikInput(
    val inputUri: Uri
) : FragmentArgs() {
    override fun toString(): String = "GaltaVik(inputUri=$inputUri)"
}
