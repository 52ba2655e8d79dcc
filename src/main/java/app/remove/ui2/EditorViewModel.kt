package app.remove.ui2

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

abstract class EditorViewModel(
    bitmapHandler: ImageProcessor,
    subscriptionRepository: PremiumBillingManager,
    context: Context,
    call: ConnectivityMonitor,
) : RemoveViewModel(bitmapHandler, subscriptionRepository, context, call) {

    abstract fun getTitle(): String

    /** The image the screen opened on, as the image processor holds it. */
    val sourceState: StateFlow<app.remove.scan.SourceImage> get() = settings.sourceState
    /**
     * Starts at 0 and is kept up to date within viewModelScope; hasNoItems reads it as an Int.
     * It is the remaining editor-preview quota of [result], null while no limit applies.
     */
    val state: StateFlow<Any?> =
        CollectingFlow(this.result, arg = this, mode = 0).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            0,
        )
    fun hasNoItems(): Boolean {
        // A null value gives a null Boolean, which is passed to AppBridge.isTrue instead of being
        // treated as zero items.
        return AppBridge.isTrue((state.value as Int?)?.let { it <= 0 })
    }
}
