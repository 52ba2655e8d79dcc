/*
 * Drives AccountInfoActivity under Robolectric and checks what its Compose content shows and what
 * it starts, with BackendServer running around each test. State such as a stored expiry, the plan
 * flag or a Firebase sign-in is put in place first, and then open builds the screen. open also
 * records each controller so that stop can pause, stop and destroy every screen afterwards. The
 * content is read as merged semantics: nodes finds the Compose root inside the window, texts
 * flattens the text of every node, and click invokes the action of the node carrying an exact
 * label. Started activities are read back from the shadow's queue.
 */
package ixvelio.app.remove.screen.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.aitools.idleUntil
import app.coroutines.AppBridge
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** The account screen as the activity shows it: the first commit's AccountInfoContent chain, read through semantics. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {

    /**
     * The Robolectric application, used both to build intents and for the values AppBridge stores.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller open creates, so stop can tear each screen down even when an
     * assertion fails partway through a test.
     */
    private val controllers = mutableListOf<ActivityController<AccountInfoActivity>>()

    @Before
    fun backend() {
        standin.backend.BackendServer.start()
    }

    @After
    fun stop() {
        controllers.forEach { it.pause().stop().destroy() }
        // With all screens destroyed, this lets remaining queued work run before the backend goes
        // away; the condition never holds, so the wait ends only on idleUntil's own terms.
        idleUntil { false }
        standin.backend.BackendServer.stop()
    }

    @Test
    fun anExpiredPlanShowsItsEndDateInsteadOfTheUpgrade() {
        // Three days back, 3 × 24 × 3600 × 1000 = 259,200,000 ms before now, so the plan has
        // already ended when the screen opens.
        val expiry = System.currentTimeMillis() - 3L * 24 * 3600 * 1000
        AppBridge.putLong(context, "SUBSCRIPTION_EXPIRED_AT", expiry)
        val account = open()
        // Formats the same instant with the same pattern and default locale, day and month two
        // digits each, so the expected text stays in step with the stored value.
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(expiry)
        // contains compares whole strings, so the message must be the entire text of one node, not
        // part of a longer one.
        idleUntil { texts(account).contains("Your subscription ended on $date") }

        assertTrue(texts(account).toString(), texts(account).contains("Your subscription ended on $date"))
        assertFalse(texts(account).contains("Upgrade"))
    }

    @Test
    fun upgradeOpensThePlans() {
        val account = open()
        click(account, "Upgrade")
        // nextStartedActivity takes the oldest started intent off the queue, so the plans must be
        // the first screen the account screen starts.
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
    }

    /**
     * Signed in, the settings screen's account row opens the account, which shows the user unpaid;
     * Sign out signs the user out and closes it, and settings shows the user signed out.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSettingsAccountRowOpensTheAccountWhoseSignOutSignsOut() {
        // An email-link sign-in: the link the outbox holds for the address becomes the credential,
        // so the user is signed in before settings is built.
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        auth.sendSignInLinkToEmail("acct@example.com", ActionCodeSettings.newBuilder().setUrl("https://example.com/login").build())
        auth.signInWithCredential(EmailAuthProvider.getCredentialWithLink("acct@example.com", FirebaseAuth.getOutbox()["acct@example.com"]!!))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        settings.binding.infoRow.performClick()
        // Opening the intent settings started, rather than a fresh one, lets the component check
        // in open confirm that the row targets the account screen.
        val account = open(shadowOf(settings).nextStartedActivity)
        idleUntil { texts(account).contains("acct@example.com") }
        assertTrue(texts(account).toString(), texts(account).contains("acct@example.com") && texts(account).contains("Upgrade"))
        val view = account.window.decorView
        // Renders the decor view into a bitmap and writes it as a PNG under target; this test's
        // NATIVE graphics mode is what makes the drawn pixels real.
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/account-screen.png").outputStream())

        click(account, "Sign out")
        idleUntil { account.isFinishing }

        assertTrue(account.isFinishing)
        // Sign-out is checked from three sides: Firebase has no current user, AppBridge reports no
        // premium, and the settings screen, still alive from earlier, has updated its state.
        assertNull(auth.currentUser)
        assertFalse(AppBridge.isPremiumUser())
        assertFalse(settings.viewModel.uiState.value.isLoggedIn)
    }

    /** A subscriber's Manage billing opens the payment-method page the backend gives for the subscription. */
    @Test
    fun manageBillingOpensThePaymentPageTheBackendGives() {
        // Makes the user a subscriber; the finally block clears the flag so later tests do not
        // inherit the plan.
        AppBridge.applyPlanFlag(true)
        try {
            val account = open()
            click(account, context.getString(ixvelio.app.remove.R.string.account_manage_billing))
            // peekNextStartedActivity looks without removing, so the intent is still queued for
            // the next line to take.
            idleUntil { shadowOf(account).peekNextStartedActivity() != null }
            val page = shadowOf(account).nextStartedActivity
            assertEquals(android.content.Intent.ACTION_VIEW, page.action)
            // The page must be the base_endpoint string with billing/ appended, compared as the
            // exact data string.
            assertEquals(context.getString(ixvelio.app.remove.R.string.base_endpoint) + "billing/", page.dataString)
        } finally {
            AppBridge.applyPlanFlag(false)
        }
    }

    /**
     * Defaults to an explicit intent for the screen, and the first assertion fails if a passed-in
     * intent names another class. setup runs the lifecycle up to resumed, and idling the main
     * looper then runs work posted during it.
     */
    private fun open(intent: Intent = Intent(context, AccountInfoActivity::class.java)): AccountInfoActivity {
        assertEquals(AccountInfoActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(AccountInfoActivity::class.java, intent).setup()
        controllers += controller
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * Takes the first merged node whose text list holds exactly this string and that has a click
     * action; first throws if nothing matches, so a missing button fails the test here.
     */
    private fun click(activity: Activity, text: String) = nodes(activity).first {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } && it.config.getOrNull(SemanticsActions.OnClick) != null
    }.config[SemanticsActions.OnClick].action!!.invoke()

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * find walks the view tree depth first and returns the first view that is a Compose
     * RootForTest; the !! fails when the window holds no Compose content. Merging folds child text
     * into clickable parents, which is how click finds a button by its label.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }
}
