/*
 * Shows the premium plan screen. onCreate resolves the screen mode, initial toggle state and
 * selected service from the intent, remote config and stored preferences and writes them into the
 * view model's UI state before setting content. While started, collectors handle plan and purchase
 * results through the dialog helpers here, which keep at most one loading dialog. The stored
 * subscription status then reaches the UI state before products load.
 */
package ixvelio.app.remove.screen.premium

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import base.SnapEditActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import va.AppContext
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.premium.ScreenMode
import app.premium.PremiumPlanContent2
import app.premium.PremiumViewModel
import app.premium.planStateCollector
import app.premium.purchaseResultCollector
import app.popup.ConnectionDialogFragment
import app.popup.ConnectionType
import app.popup.LoadingDialog
import androidx.lifecycle.Lifecycle
import paywall.SubscriptionStatus
import app.remove.scan.RemoteConfigManager
import app.coroutines.AppBridge.getBoolean as getBooleanPref
import app.coroutines.AppBridge.getString as getStringPref
import app.coroutines.AppBridge.isPremiumUser
import util.orFalse
import utils.repeatOnStarted

class PremiumPlanActivity : SnapEditActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * JvmName renames the property's getter so it does not clash on the JVM with the getViewModel
     * override below.
     */
    @get:JvmName("premiumViewModel") val viewModel by viewModel<PremiumViewModel>()
    override fun getViewModel(): PremiumViewModel = viewModel

    private var loadingDialog: LoadingDialog? = null

    /** The loading dialog, with [withTitle] as its text when not empty; once started only. */
    fun showLoadingDialog(withTitle: String) {
        // Showing a fragment dialog after the state is saved would throw, so calls before STARTED
        // are dropped.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // Dismissing first keeps only one loading dialog held in loadingDialog.
        dismissLoadingDialog()
        loadingDialog = LoadingDialog().apply {
            // The title goes as a list, and the list is empty when no title is given.
            arguments = bundleOf("dialog_title" to if (withTitle.isNotEmpty()) arrayListOf(withTitle) else arrayListOf())
            show(supportFragmentManager, "LoadingDialogFragment")
        }
    }

    fun dismissLoadingDialog() {
        // dismissAllowingStateLoss still works after the state has been saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /** The store or backend can't be reached: the API connection dialog. */
    fun showApiErrorDialog() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        dismissLoadingDialog()
        ConnectionDialogFragment().apply { type = ConnectionType.API }.show(supportFragmentManager, "")
    }

    override fun onBackPressed() {
        // When the extra is true, back does nothing at all: no finish and no analytics event.
        if (!intent.getBooleanExtra("should_open_home_screen_after_close", false)) {
            super.onBackPressed()
            val bundle = Bundle()
            Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_BACK", bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getStringExtra("source") ?: ""
        val b = Bundle().apply {
            putAll(bundleOf("source" to source))
        }
        Firebase.analytics.logEvent("PREMIUM_PLAN_LAUNCH", b)
        // A missing extra selects entries[2]; a value outside the entries range throws
        // IndexOutOfBoundsException.
        val screenModeInt = intent.getIntExtra("screen_mode", 2)
        val screenMode = ScreenMode.entries[screenModeInt]
        // Outside the normal mode the remote config decides whether the toggle starts on.
        val isSwitchOn = if (screenMode != ScreenMode.NORMAL) {
            // For example, with showToggle true and switchOn false the toggle starts off; with no
            // config or showToggle false it starts on.
            if (RemoteConfigManager.getOnboardingPlanConfig()?.showToggle.orFalse()) {
                RemoteConfigManager.getOnboardingPlanConfig()?.switchOn.orFalse()
            } else {
                true
            }
        } else {
            true
        }
        // A missing or empty stored service falls back to "remove_object".
        val selectedService = getStringPref(AppContext.get(), "SELECTED_SERVICE").orEmpty()
            .takeIf { it.isNotEmpty() } ?: "remove_object"
        viewModel.uiState.update {
            it.copy(screenMode = screenMode, switchOn = isSwitchOn, selectedService = selectedService)
        }
        if (screenMode == ScreenMode.POPUP) {
            val bundle = Bundle()
            Firebase.analytics.logEvent("PREMIUM_PLAN_POPUP_SHOW", bundle)
        } else if (screenMode == ScreenMode.LIMITED_DEAL) {
            val bundle = Bundle()
            Firebase.analytics.logEvent("LIMITED_DEAL_SCREEN_LAUNCH", bundle)
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            PremiumPlanContent2(
                onExitClick = {
                    finish()
                },
            )
        }
        // The empty body only keeps the UI state flow collected while the activity is started.
        repeatOnStarted(this) {
            viewModel.uiState.collect { }
        }
        // The purchases the store reports and the purchase progress, each shown by its dialog.
        repeatOnStarted(this) { planStateCollector(this@PremiumPlanActivity) }
        repeatOnStarted(this) { purchaseResultCollector(this@PremiumPlanActivity) }
        // Null values are skipped; otherwise the current plan is copied into the UI state.
        viewModel.liveData.observe(this) {
            it ?: return@observe
            viewModel.uiState.update { state ->
                state.copy(plan = viewModel.liveData.value)
            }
        }
        // The lifetime flag is read only for premium users, and a missing subscription type
        // becomes empty.
        val subscriptionStatus = if (isPremiumUser()) {
            val subscriptionType = getStringPref(AppContext.get(), "SUBSCRIPTION_TYPE") ?: ""
            val isLifetime = getBooleanPref(AppContext.get(), "IS_LIFETIME", false)
            SubscriptionStatus(isPremium = true, subscriptionType = subscriptionType, isLifetime = isLifetime)
        } else {
            val subscriptionType = getStringPref(AppContext.get(), "SUBSCRIPTION_TYPE") ?: ""
            SubscriptionStatus(isPremium = false, subscriptionType = subscriptionType)
        }
        // LiveData calls the observer above only once the activity is started, so the update below
        // puts the plan into the UI state at once.
        viewModel.liveData.value = subscriptionStatus
        viewModel.uiState.update { state ->
            state.copy(plan = viewModel.liveData.value)
        }
        // Products load after the mode, toggle, service and plan are in the UI state.
        viewModel.loadProducts()
    }
}
