package ixvelio.app.remove.norvitra.screen.removebg

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.norvitra.removebg.removeBackground
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.norvitra.data.PassportTemplate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The passport maker's cut-out step: the photo is sent to the backend, and the face it returns is
 * placed on a canvas of the template's shape (removeBackground).
 */
class PassportMakerRemoveBgViewModel(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    val connectivityMonitor: ConnectivityMonitor,
) : RemoveViewModel(imageProcessor, billingManager, context, connectivityMonitor) {
    /** The preview: the photo, then the cut-out (true once removed). */
    val imageState = MutableStateFlow<Pair<Bitmap, Boolean>?>(null)
    val resultEvent get() = imageState

    /** The saved cut-out the editor opens with. */
    val removedImage = MutableStateFlow<NorviTraRemovedImageData?>(null)
    val loadingEvent get() = removedImage

    /** Set when the backend answered without an image. */
    val processingDone = MutableStateFlow(false)
    val navigationEvent get() = processingDone

    fun startProcessing(uri: Uri?, template: PassportTemplate) {
        if (uri == null) return
        p()
        viewModelScope.launch { removeBackground(this@PassportMakerRemoveBgViewModel, uri, template) }
    }

    fun finishLoading() {
        hideLoading()
    }
}
