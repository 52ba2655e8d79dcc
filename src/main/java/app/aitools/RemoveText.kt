/*
 * Fragment arguments carrying only the input image Uri, compared by value.
 */
package app.aitools

import android.net.Uri
import app.args.FragmentArgs

data class RemoveText(val inputUri: Uri) : FragmentArgs()
