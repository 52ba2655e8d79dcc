package ixvelio.app.remove.screen.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remove.ui2.BaseActivity
import app.home.ServiceLocatorProvider as HomeDependencyProvider
import app.home.HomeActions as HomeScreenHandler
import app.home.HomeScreenState
import app.home.LimitedDealViewModel
import app.home.LocalHomeActions
import app.home.LocalHomeState
import app.home.SharedIntentHandler
import app.premium.ScreenMode
import homescreen.HomeComposables
import np.dcc.protect.EntryPoint
import support.ActivityDelegate

/**
 * Lifecycle methods here are external; the companion's static init must run before any of them is
 * called.
 */
public class HomeComposeActivity : BaseActivity() {

    /**
     * Each provider takes a distinct index (0, 1, 2); the lazies build nothing until first read.
     */
    private val firstDependency by lazy(LazyThreadSafetyMode.SYNCHRONIZED, HomeDependencyProvider(this, 0))
    private val secondDependency by lazy(LazyThreadSafetyMode.SYNCHRONIZED, HomeDependencyProvider(this, 1))
    private val thirdDependency by lazy(LazyThreadSafetyMode.SYNCHRONIZED, HomeDependencyProvider(this, 2))
    /** The video enhancer's repository (the third dependency), whose local tasks HomeMelroTiaLauncher resumes. */
    val viewModelC: app.remove.scan.ConfigRepository get() = thirdDependency as app.remove.scan.ConfigRepository
    /** Home's view model (the one its composables read too): the base activity's flows come from it. */
    override val viewModel: LimitedDealViewModel by viewModel()
    val homeState = HomeScreenState()
    /**
     * The handler is built with the same homeState instance this activity holds, so both see one
     * shared state.
     */
    val homeActions = HomeScreenHandler(this, homeState)
    private val activityDelegate = ActivityDelegate(this)

    private fun bl() {
        // The shared image (if any) of the current intent opens in the editor.
        lifecycleScope.launch { SharedIntentHandler(intent, this@HomeComposeActivity).invoke(this) }
    }

    public override fun setupObservers() {
        super.setupObservers()
    }

    public override fun observeFlows() {
        super.observeFlows()
    }

    public fun S(intent: Intent) {
        // Extras set by HomeLauncher: the Pro page, or a service to open straight away.
        if (intent.getBooleanExtra("bundle_should_open_premium", false)) {
            intent.removeExtra("bundle_should_open_premium")
            homeActions.openProPlan(ScreenMode.NORMAL)
        }
        val openService = intent.getStringExtra("open_service")
        if (openService != null) {
            intent.removeExtra("open_service")
            homeActions.handleServiceClick(openService, null)
        }
        bl()
    }

    public fun T() {
        S(intent)
    }

    public override fun onBackPressed() {
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Home state and actions are provided to the home composables (as ScreenContent kind 0 does).
        setContent {
            CompositionLocalProvider(LocalHomeState provides homeState, LocalHomeActions provides homeActions, content = HomeComposables.content)
        }
        T()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            S(intent)
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    // Gives callers outside this class a way to reach the superclass Q().
    private fun `super$Q`() {
        super.observeFlows()
    }

    companion object {
        init {
            // Runs once when the class loads, before any external method can be called.
            EntryPoint.stub(25)
        }

        /** Read by callers to load this class before it is started. */
        @JvmField
        public val initMarker: Int = 0

        @JvmStatic
        public fun callSuperQ(activity: HomeComposeActivity) {
            activity.`super$Q`()
        }
    }
}
