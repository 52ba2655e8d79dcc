package removebg

import android.os.Parcelable
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/** The one removal result as the list of removed images the editor takes with a template. */
fun RemovedImageData.singletonList(): List<Parcelable> = listOf(this)
