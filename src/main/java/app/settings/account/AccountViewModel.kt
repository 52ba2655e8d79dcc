package app.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.AppBridge
import app.remove.scan.SubscriptionRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The account screen's view model: the signed-in user of the sign-in app and the stored plan. Its coroutine
 * bodies (the first commit's effects over it) start with it: the user from the backend, the premium flag, the expiry.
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
        viewModelScope.launch { RefreshSubscriptionEffect(this@AccountViewModel)() }
        viewModelScope.launch { CollectUserDataEffect(this@AccountViewModel)() }
        viewModelScope.launch { CollectCreditEffect(this@AccountViewModel)() }
    }
}
