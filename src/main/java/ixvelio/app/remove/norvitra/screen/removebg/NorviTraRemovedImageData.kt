/*
 * Parcelable wrapper around one Uri, for passing through Intents or Bundles.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NorviTraRemovedImageData(val objectUri: Uri) : Parcelable
