/*
 * Robolectric tests for LoginActivity at a fixed screen size, signing in through the FirebaseAuth
 * of the app named sign_in_firebase while a local BackendServer takes the user sync. The Compose
 * screen is reached through its semantics tree: nodes are found by test tag or text, and their
 * SetText and OnClick actions are invoked directly. The email flow reads the sent link from
 * FirebaseAuth.getOutbox and delivers it with newIntent. Google and Facebook flows answer the
 * started sign-in activity through receiveResult. Sign-out runs both before and after each test so
 * no user carries over.
 */
package ixvelio.app.remove.screen.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.coroutines.AppBridge
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import android.util.Base64
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use looks the instance up again for the current test's app.
     */
    private val auth get() = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))

    @Before
    fun backend() {
        standin.backend.BackendServer.start()
        auth.signOut()
        // Play services reads the app's meta-data once per JVM through the first test's package
        // manager; a later test's app must be read again.
        com.google.android.gms.common.internal.zzah::class.java.getDeclaredField("zzb").apply { isAccessible = true }.setBoolean(null, false)
        val wrappers = com.google.android.gms.common.wrappers.Wrappers::class.java.getDeclaredField("zza").apply { isAccessible = true }.get(null)
        wrappers.javaClass.getDeclaredField("zzb").apply { isAccessible = true }.set(wrappers, null)
    }

    @After
    fun signOut() {
        auth.signOut()
        standin.backend.BackendServer.stop()
    }

    /**
     * Loops until the condition holds or 20 s of wall-clock time pass, each round sleeping 20 ms
     * and running 100 ms of main-looper time. It returns silently on timeout, so callers assert
     * afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Both sides are at least 1, because createBitmap rejects a zero width or height from a
        // window that was never laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Signed out, the settings screen's account row opens login; the address typed there gets a link,
     * the link signs in and syncs the user unpaid, and settings shows the user signed in.
     */
    @Test
    fun theSettingsAccountRowOpensLoginWhoseEmailLinkSignsInAndSyncsUnpaid() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.binding.infoRow.performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup()
        settle()
        // The address is entered by invoking the field's SetText semantics action rather than by
        // typing keys.
        node(login.get(), "email").config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("me@example.com"))
        settle()
        tap(login.get(), "send")
        idleUntil { login.get().viewModel.uiState.value.isEmailSent }
        settle()
        screenshot(login.get(), "login-screen")
        // The outbox maps each address to the link sent to it.
        val link = FirebaseAuth.getOutbox()["me@example.com"]!!

        // The link arrives as an ACTION_VIEW intent on the running screen, which signs in and then
        // finishes.
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idleUntil { login.get().isFinishing }

        assertTrue(login.get().isFinishing)
        assertEquals("me@example.com", auth.currentUser!!.email)
        assertFalse(AppBridge.isPremiumUser())
        assertTrue(AppBridge.getString(context, "USER_ID")!!.isNotEmpty())
        // The settings screen opened first must show the user signed in.
        assertTrue(settings.viewModel.uiState.value.isLoggedIn)
    }

    @Test
    fun linkForAnotherAddressFailsAndStaysSignedOut() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val viewModel = login.get().viewModel
        viewModel.sendSignInLink("first@example.com")
        idleUntil { viewModel.uiState.value.isEmailSent }
        val link = FirebaseAuth.getOutbox()["first@example.com"]!!
        // The stored sign-in address is replaced with another one, so the link no longer matches
        // the address it was sent to.
        AppBridge.putString(context, "SIGN_IN_EMAIL", "second@example.com")

        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        idleUntil { viewModel.uiState.value.isLoginFailed }

        assertTrue(viewModel.uiState.value.isLoginFailed)
        assertFalse(viewModel.uiState.value.isLoggedIn)
        assertNull(auth.currentUser)
        assertFalse(login.get().isFinishing)
    }

    @Test
    fun aBadAddressGetsNoLinkAndShowsTheFailureThatCloseClears() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.viewModel.sendSignInLink("not-an-address")
        idleUntil { login.viewModel.uiState.value.isLoginFailed }
        settle()
        assertFalse(login.viewModel.uiState.value.isEmailSent)
        assertTrue(texts(login).toString(), texts(login).contains("Login failed"))

        // Picks the first node whose text is "Close" and which has a click action, then invokes
        // that action.
        val close = nodes(login).first { text(it) == "Close" && it.config.getOrNull(SemanticsActions.OnClick) != null }
        close.config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        assertFalse(login.viewModel.uiState.value.isLoginFailed)
        assertFalse(texts(login).contains("Login failed"))
    }

    @Test
    fun theAddressFieldTakesTheFocusShortlyAfterOpening() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fun emailFocused() = node(login, "email").config.getOrNull(SemanticsProperties.Focused) == true
        assertFalse(emailFocused())
        idleUntil { emailFocused() }
        assertTrue(emailFocused())
    }

    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Depth-first search for the first view that implements RootForTest, the host of the
        // Compose tree.
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // With merging on, a clickable node carries its children's text, so text and click action
        // are found on the same node.
        return find(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun node(activity: Activity, tag: String) = nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** A tap on the screen's button with this tag, once the screen has drawn. */
    private fun tap(activity: Activity, tag: String) {
        settle()
        node(activity, tag).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Joins the node's text parts with spaces. A node without text gives an empty string.
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    private fun texts(activity: Activity) = nodes(activity).map { text(it) }

    /**
     * Builds three dot-separated parts. Only the middle one is real: base64url without padding or
     * line breaks, holding an email and sub.
     */
    private fun googleIdToken(email: String): String {
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val payload = Base64.encodeToString("""{"email":"$email","sub":"$email"}""".toByteArray(), flags)
        return "header.$payload.signature"
    }

    @Test
    fun googleSignInUsesTheAccountsIdTokenThenSyncsTheUserUnpaid() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val viewModel = login.get().viewModel
        tap(login.get(), "google")
        val started = shadowOf(login.get()).nextStartedActivityForResult
        // The Google sign-in screen is started with request code 1.
        assertEquals(1, started.requestCode)

        // zaa builds an account whose id token carries the test address, which the sign-in must
        // pass on so the Firebase user gets that address.
        val account = GoogleSignInAccount.zaa("g1", googleIdToken("g@example.com"), "g@example.com", null, null, null, null, 0L, "g1", emptySet<com.google.android.gms.common.api.Scope>())
        shadowOf(login.get()).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        idleUntil { login.get().isFinishing }

        assertTrue(viewModel.uiState.value.isLoggedIn)
        assertEquals("g@example.com", auth.currentUser!!.email)
        assertEquals("google.com", auth.currentUser!!.providerId)
        assertFalse(AppBridge.isPremiumUser())
    }

    @Test
    fun aCancelledGoogleSignInFailsWithoutSigningIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val viewModel = login.get().viewModel
        tap(login.get(), "google")
        val started = shadowOf(login.get()).nextStartedActivityForResult
        // Asserted with no idling, so the cancelled result must mark the failure during
        // receiveResult itself.
        shadowOf(login.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null)

        assertTrue(viewModel.uiState.value.isLoginFailed)
        assertNull(auth.currentUser)
        assertFalse(login.get().isFinishing)
    }

    @Test
    fun facebookLoginSignsInWithTheGrantedTokenThenSyncsTheUser() {
        // On a device FacebookInitProvider (from facebook-core's manifest) does this at start.
        FacebookSdk.sdkInitialize(context)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val viewModel = login.get().viewModel
        tap(login.get(), "facebook")
        val started = shadowOf(login.get()).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)

        // The request is read back from the started intent, so the token grants exactly the
        // permissions the login asked for.
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", request.permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        val result = LoginClient.Result.createTokenResult(request, token)
        // The result goes back under the key the Facebook login fragment reads, completing the
        // login with the token.
        shadowOf(login.get()).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        idleUntil { login.get().isFinishing }

        assertTrue(viewModel.uiState.value.isLoggedIn)
        assertEquals("facebook.com", auth.currentUser!!.providerId)
        assertTrue(AppBridge.getString(context, "USER_ID")!!.isNotEmpty())
        assertFalse(AppBridge.isPremiumUser())
    }
}
