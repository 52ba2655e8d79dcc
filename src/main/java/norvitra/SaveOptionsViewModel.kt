package norvitra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.binding.EnhanceState
import app.remove.scan.PremiumBillingManager
import ixvelio.app.remove.norvitra.data.PassportTemplate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The plan the passport save options offer: FREE asks to watch an ad, PRO shows the product's price. */
enum class PlanType { FREE, PRO }

/** What the save options sheet shows: the template, the plan type and the store product behind it. */
data class SaveOptionsState(
    val template: PassportTemplate? = null,
    val plan: PlanType = PlanType.FREE,
    val enhanceState: EnhanceState? = null
)

/** State of the passport save options; the plan comes from the billing manager's products. */
class SaveOptionsViewModel(billingManager: PremiumBillingManager) : ViewModel() {

    val state = MutableStateFlow(SaveOptionsState())

    init {
        viewModelScope.launch { PlanStateUpdater(billingManager, this@SaveOptionsViewModel).update() }
    }
}
