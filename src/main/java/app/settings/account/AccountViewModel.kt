package app.settings.account

import androidx.lifecycle.ViewModel
import app.coroutines.AppBridge
import app.remove.scan.SubscriptionRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The account screen's view model: the signed-in user of the sign-in app and the stored plan.
 */
class AccountViewModel(val repository: SubscriptionRepository) : ViewModel() {
    val state = MutableStateFlow(UiState())

    init {
        val user = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser
        state.value = UiState(
            username = user?.displayName,
            email = user?.email,
            hasSubscription = AppBridge.isSubscribed(),
            isPricingPlanV2 = AppBridge.getBoolean(null, "IS_PRICING_PLAN_V2", false)
        )
    }
}
