package app.listener

import android.content.Context
import app.network.auth.ConnectivityMonitor
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel

/** DefinitionFactory2 kind 2's view model (AppModule: app.listener.ListenerViewModel); the first commit names no screen or member of it. */
class MineBexViewModel(
    imageProcessor: ImageProcessor, billingManager: PremiumBillingManager, context: Context, api: ConnectivityMonitor,
    val bitmapBlurrer: BitmapBlurrer,
) : RemoveViewModel(imageProcessor, billingManager, context, api)
