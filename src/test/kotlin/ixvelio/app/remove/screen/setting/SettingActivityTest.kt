/*
 * Tests the settings screen row by row while signed out, the path from home's settings icon, and
 * how sign-in state changes the screen. The auth instance is looked up from the "sign_in_firebase"
 * FirebaseApp and signed out before and after each test, so no test starts signed in. clickAndNext
 * is the common step: click a row, drain the main looper, and take the activity that row started.
 */
package ixvelio.app.remove.screen.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import ixvelio.app.remove.screen.account.AccountInfoActivity
import ixvelio.app.remove.screen.home.HomeComposeActivity
import android.os.SystemClock
import android.view.MotionEvent
import java.time.Duration
import ixvelio.app.remove.screen.login.LoginActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingActivityTest {

    /**
     * A getter, so each use looks the instance up again rather than holding one from test
     * construction.
     */
    private val auth get() = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))

    @After
    fun signOut() = auth.signOut()

    private fun open(): SettingActivity {
        auth.signOut()
        return Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    /**
     * Each call pops the next started intent, so a later call sees only what its own click
     * started. It returns null when the click started nothing.
     */
    private fun clickAndNext(activity: SettingActivity, row: View): Intent? {
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachRowDoesItsWork() {
        val activity = open()
        val b = activity.binding
        val view = activity.window.decorView
        // Both sizes are at least 1, because a bitmap cannot be created with zero width or height.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/settings-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val premium = clickAndNext(activity, b.unlockProBanner)!!
        assertEquals(PremiumPlanActivity::class.java.name, premium.component!!.className)
        assertEquals("setting_premium_banner", premium.getStringExtra("source"))
        // While signed out, the info row opens login.
        assertEquals(LoginActivity::class.java.name, clickAndNext(activity, b.infoRow)!!.component!!.className)
        assertEquals(EditorSettingActivity::class.java.name, clickAndNext(activity, b.subscriptionRow)!!.component!!.className)
        assertEquals(Intent.ACTION_VIEW, clickAndNext(activity, b.tosRow)!!.action)
        assertEquals(Intent.ACTION_VIEW, clickAndNext(activity, b.faqRow)!!.action)
        val mail = clickAndNext(activity, b.feedbackRow)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The feedback mail's subject must contain the app version string.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("7.4.3"))

        val switch = b.settingSwitch as SwitchMaterial
        val checked = switch.isChecked
        // The watermark row flips the switch straight away, with no looper idle needed.
        b.watermarkRow.performClick()
        assertEquals(!checked, switch.isChecked)

        b.consentRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent row must not close the screen.
        assertFalse(activity.isFinishing)

        b.rateRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Rate and share open dialog fragments, found by their tags after idling.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("RatingDialogFragment"))
        b.shareRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ShareDialogFragment"))

        b.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSettingsIconOnHomeOpensSettingsWhoseRowsWork() {
        auth.signOut()
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        // 2 s of looper time lets home finish its first composition before the tap.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The settings icon at the right end of the top bar (16dp padding, 24dp icon).
        val time = SystemClock.uptimeMillis()
        // At xhdpi, 1dp is 2 px, so the 360dp width is 720 px. The icon's centre is 16dp of
        // padding plus 12dp of half-icon, 28dp or 56 px, from the right edge, giving x 664. y 64
        // px is 32dp down.
        home.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 664f, 64f, 0))
        home.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 664f, 64f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(home).nextStartedActivity!!
        assertEquals(SettingActivity::class.java.name, next.component!!.className)

        // Settings is built from the exact intent home started.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, next).setup().get()
        assertEquals(Intent.ACTION_SENDTO, clickAndNext(settings, settings.binding.feedbackRow)!!.action)
        assertEquals(LoginActivity::class.java.name, clickAndNext(settings, settings.binding.infoRow)!!.component!!.className)
    }

    @Test
    fun unpaidShowsTheBannerAndSignedInOpensTheAccount() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.unlockProBanner.visibility)
        assertEquals(View.GONE, activity.binding.premiumFeatureRow.visibility)

        // Signing in with a credential and then idling must turn the view model's isLoggedIn on.
        auth.signInWithCredential(GoogleAuthProvider.getCredential("token-of-a-user", null))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.uiState.value.isLoggedIn)
        // Once signed in, the info row opens the account screen instead of login.
        assertEquals(AccountInfoActivity::class.java.name, clickAndNext(activity, activity.binding.infoRow)!!.component!!.className)
    }
}
