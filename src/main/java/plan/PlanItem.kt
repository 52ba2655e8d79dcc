package plan

import android.content.Context
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel

/**
 * The remove settings screen's view model (AppModule keys it as RemoveSettingViewModel):
 * ScreenViewModelDefinitions(3) builds it from the four shared dependencies; the plan and watermark
 * state come from RemoveViewModel.
 */
class PlanItem(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    connectivityMonitor: ConnectivityMonitor,
) : RemoveViewModel(imageProcessor, billingManager, context, connectivityMonitor)
