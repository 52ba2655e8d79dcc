package videoenhancer

import android.content.Context
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel

/**
 * The video picker screen's view model (AppModule keys it as VideoPickerScreenViewModel):
 * ScreenViewModelDefinitions(2) builds it from the four shared dependencies; loading and error
 * state come from RemoveViewModel.
 */
class UploadInputImageAction(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    connectivityMonitor: ConnectivityMonitor,
) : RemoveViewModel(imageProcessor, billingManager, context, connectivityMonitor)
