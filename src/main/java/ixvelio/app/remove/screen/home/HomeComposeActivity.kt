package ixvelio.app.remove.screen.home

import android.content.Intent
import android.os.Bundle
import app.remove.ui2.BaseActivity
import homescreen.HomeDependencyProvider
import homescreen.HomeScreenHandler
import homescreen.HomeScreenState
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
    private val homeState = HomeScreenState()
    /**
     * The handler is built with the same homeState instance this activity holds, so both see one
     * shared state.
     */
    private val homeStateHandler = HomeScreenHandler(this, homeState)
    private val activityDelegate = ActivityDelegate(this)

    private external fun bl()

    public override external fun O()

    public override external fun Q()

    public external fun S(intent: Intent)

    public external fun T()

    public override external fun onBackPressed()

    public override external fun onCreate(savedInstanceState: Bundle?)

    public override external fun onDestroy()

    public override external fun onNewIntent(intent: Intent?)

    public override external fun onResume()

    // Gives callers outside this class a way to reach the superclass Q().
    private fun `super$Q`() {
        super.Q()
    }

    companion object {
        init {
            // Runs once when the class loads, before any external method can be called.
            EntryPoint.stub(25)
        }

        @JvmStatic
        public fun callSuperQ(activity: HomeComposeActivity) {
            activity.`super$Q`()
        }
    }
}
