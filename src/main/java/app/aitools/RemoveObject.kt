/*
 * Fragment arguments holding one input Uri, with data-class equality and copying.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class RemoveObject(val inputUri: Uri) : FragmentArgs()
