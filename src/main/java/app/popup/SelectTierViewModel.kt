package app.popup

import androidx.lifecycle.ViewModel
import app.coroutines.AppBridge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The tiers SelectTierDialog offers for a service, each with whether it is open to the user: the
 * standard tier always, the pro tier to paying users only.
 */
class SelectTierViewModel : ViewModel() {
    private val _tiers = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val tiers: StateFlow<Map<String, Boolean>> = _tiers

    fun loadTiers(service: String) {
        _tiers.value = mapOf("standard" to true, "pro" to AppBridge.isPremiumUser())
    }
}
