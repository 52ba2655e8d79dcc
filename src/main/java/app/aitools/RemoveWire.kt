/*
 * Fragment arguments with a single input Uri, using data-class equals and copy.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class RemoveWire(val inputUri: Uri) : FragmentArgs()
