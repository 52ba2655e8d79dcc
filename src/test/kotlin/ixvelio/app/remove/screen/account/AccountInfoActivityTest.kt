package ixvelio.app.remove.screen.account

import app.aitools.backendApi
import app.aitools.idleUntil
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.settings.account.AccountViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        standin.backend.BackendServer.start()
        val api = backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
    }

    @After
    fun stop() = standin.backend.BackendServer.stop()

    @Test
    fun theAccountScreenFormatsTheStoredExpiryAndAFutureExpiryStaysUnpaid() {
        val expiry = System.currentTimeMillis() + 30L * 24 * 3600 * 1000
        AppBridge.putLong(context, "SUBSCRIPTION_EXPIRED_AT", expiry)
        val account = Robolectric.buildActivity(AccountInfoActivity::class.java).setup()
        val state = account.get().getViewModel<AccountViewModel>().state
        idleUntil { state.value.expiredDate != null }

        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(expiry), state.value.expiredDate)
        assertFalse(state.value.hasSubscription)
        // The screen's collectors are cancelled and their last resumptions run before the next test.
        account.pause().stop().destroy()
        idleUntil { false }
    }
}
