package cutout.result

import android.content.Context
import app.network.auth.ConnectivityMonitor
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel

/** DefinitionFactory2 kind 4's view model (AppModule: cutout.result.RemoveBgStatusViewModel); the first commit names no screen or member of it. */
class EditorViewModel(
    imageProcessor: ImageProcessor, billingManager: PremiumBillingManager, context: Context, api: ConnectivityMonitor,
    val bitmapBlurrer: BitmapBlurrer,
) : RemoveViewModel(imageProcessor, billingManager, context, api)
