package ixvelio.app.remove.screen.account

import app.aitools.backendApi
import app.aitools.idleUntil
import app.coroutines.AppBridge
import app.network.auth.ConnectivityMonitor
import app.settings.account.AccountViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.Shadows.shadowOf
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
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.screen.login.LoginActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.Assert.assertNull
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

    @Test
    fun theTopBarShowsTheAccountTitleAndItsBackArrowClosesTheScreen() {
        val account = Robolectric.buildActivity(AccountInfoActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = nodes(account.get())
        assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Account" } })

        val back = nodes.first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("back") }
        back.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(account.get().isFinishing)
        account.pause().stop().destroy()
        idleUntil { false }
    }

    @Test
    fun theSignOutButtonSignsTheEmailAccountOutAndSettingsLeadsToLoginAgain() {
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        auth.sendSignInLinkToEmail("acct@example.com", ActionCodeSettings.newBuilder().setUrl("https://example.com/login").build())
        auth.signInWithCredential(EmailAuthProvider.getCredentialWithLink("acct@example.com", FirebaseAuth.getOutbox()["acct@example.com"]!!))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(settings.viewModel.uiState.value.isLoggedIn)

        val account = Robolectric.buildActivity(AccountInfoActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = nodes(account.get()).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.toString(), texts.contains("Email: acct@example.com"))

        val signOut = nodes(account.get()).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Sign out" } && it.config.getOrNull(SemanticsActions.OnClick) != null }
        signOut.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { account.get().isFinishing }

        assertTrue(account.get().isFinishing)
        assertNull(auth.currentUser)
        assertFalse(AppBridge.isPremiumUser())
        assertFalse(settings.viewModel.uiState.value.isLoggedIn)
        settings.binding.infoRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        account.pause().stop().destroy()
        idleUntil { false }
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }
}
