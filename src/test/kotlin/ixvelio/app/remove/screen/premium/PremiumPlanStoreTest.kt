/*
 * Runs the premium screens against installPlayBilling's PlayBillingService, which answers product
 * queries, refuses purchases, and records each request as a string in calls for the tests to
 * check. openFromHome reaches PremiumPlanActivity as a user does: it touches home's Pro button and
 * builds the activity from the intent home started. nodes, text and click then find and press
 * Compose nodes by their merged text. waitFor polls for results that depend on the billing calls,
 * while settle advances the main looper in fixed steps.
 */
package ixvelio.app.remove.screen.premium

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.aitools.remoteConfig
import app.aitools.waitFor
import app.coroutines.AppBridge
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.premium.LoadingState
import app.premium.PremiumBottomSheet
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paywall.SubscriptionStatus
import standin.billing.PlayBillingService
import standin.billing.installPlayBilling
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PremiumPlanStoreTest {

    /**
     * Resets the remote PREMIUM_PLANS value after each test, so a plan list set by one test is not
     * seen by the next.
     */
    @After
    fun clearPlans() = remoteConfig("PREMIUM_PLANS", null)

    /**
     * Twenty idles of 100 ms move the main looper on by two seconds, running delayed posts as well
     * as pending ones; no real time passes.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        // Searches depth-first for the Compose root view; the !! below fails when the activity
        // shows no Compose content.
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // With merging enabled, a clickable row carries the texts of its children, so click can
        // find it by any of them.
        return find(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /**
     * Joins all Text entries with spaces; a node with no text gives an empty string.
     */
    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    private fun click(activity: Activity, label: String) {
        // Matching is by substring, so "Pro weekly" finds the row that also holds its price, and
        // first throws when no clickable node holds the label. The action runs directly and the
        // looper is then idled once.
        val node = nodes(activity).first { text(it).contains(label) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home's Pro button opens the plan screen, as the app joins it. */
    private fun openFromHome(): PremiumPlanActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        settle()
        val view = home.window.decorView
        val time = SystemClock.uptimeMillis()
        // At xhdpi, (540, 64) px is (270, 32) dp, near the top of home where the Pro button sits;
        // a down and an up 50 ms apart make a click.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 540f, 64f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 540f, 64f, 0))
        settle()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
    }

    @Test
    fun proShowsTheStorePlansAndAPurchaseAndARestoreLeaveTheUserUnpaid() {
        // Installed before openFromHome, ahead of any request the plan screen makes.
        installPlayBilling(RuntimeEnvironment.getApplication())
        // The shipped remote plans: weekly, yearly (the best) and lifetime.
        val activity = openFromHome()
        val viewModel = activity.getViewModel()

        // waitFor polls until the store's answer fills billingPlans; settle then lets the screen
        // compose them before their texts are read.
        waitFor { viewModel.uiState.value.billingPlans.orEmpty().isNotEmpty() }
        settle()
        // With no PREMIUM_PLANS set, the plans come back as weekly, yearly and lifetime, in that
        // order.
        assertEquals(listOf("premium_weekly", "premium_yearly", "premium_lifetime"), viewModel.uiState.value.billingPlans!!.map { it.productId })
        val shown = nodes(activity).map { text(it) }
        // The whole list of texts is the failure message, so a miss shows what the screen had.
        assertTrue(shown.toString(), shown.any { it.contains("Pro yearly") && it.contains("$29.99") })
        assertTrue(shown.toString(), shown.any { it.contains("Pro lifetime") && it.contains("$59.99") })
        assertFalse(shown.any { it.contains("Pro monthly") })

        // Pick the weekly plan and continue: the store stand-in takes no payment.
        click(activity, "Pro weekly")
        assertEquals("premium_weekly", viewModel.uiState.value.selectedBillingPlan!!.productId)
        click(activity, "Continue")
        waitFor { viewModel.loadingStatus.value == LoadingState.PurchaseFailed }
        // The recorded call "buy subs premium_weekly" shows that Continue sent the selected plan
        // to the store as a subscription.
        assertTrue(PlayBillingService.calls.contains("buy subs premium_weekly"))
        assertFalse(AppBridge.isPremiumUser())

        // Restore asks the store for both kinds of purchases; none is owned.
        click(activity, "Restore")
        // Restore has to query both product types, subs and inapp; HideLoading then marks the end
        // of the restore.
        waitFor { PlayBillingService.calls.containsAll(listOf("purchases subs", "purchases inapp")) }
        waitFor { viewModel.loadingStatus.value == LoadingState.HideLoading }
        assertFalse(AppBridge.isPremiumUser())
        assertEquals(false, (viewModel.uiState.value.plan as SubscriptionStatus).isPremium)
    }

    /** A purchase the store refuses reaches the screen's purchase collector: the failed dialog, the screen stays, unpaid. */
    @Test
    fun aRefusedPurchaseShowsTheFailedDialogAndTheUserStaysUnpaid() {
        installPlayBilling(RuntimeEnvironment.getApplication())
        val activity = openFromHome()
        waitFor { activity.getViewModel().uiState.value.selectedBillingPlan != null }
        settle()

        click(activity, "Continue")
        // Polls until the latest dialog is an AlertDialog; its title and message are compared with
        // the string resources.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.popup_purchase_failed_title), dialog.requireViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(activity.getString(R.string.popup_purchase_failed_body), dialog.requireViewById<TextView>(android.R.id.message).text.toString())
        // The positive button closes the dialog, and the plan screen itself does not finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertFalse(AppBridge.isPremiumUser())
    }

    /** The paywall's plans come from the subscription and in-app loaders (app.remove.scan's ProductDetailsMerger). */
    @Test
    fun paywallAsksTheStoreForEachPlanUnderItsTypeAndShowsThePlansInRemoteOrder() {
        installPlayBilling(RuntimeEnvironment.getApplication())
        // A typed plan is asked for under its type only; an untyped one under both; a hidden one not at all;
        // an id the store doesn't sell is dropped.
        remoteConfig(
            "PREMIUM_PLANS",
            """[{"product_id":"premium_monthly","type":"subs"},{"product_id":"premium_weekly","show":false},""" +
                """{"product_id":"premium_lifetime","type":"inapp"},{"product_id":"premium_yearly"},{"product_id":"premium_gone"}]"""
        )
        val viewModel = openFromHome().getViewModel()

        waitFor { viewModel.uiState.value.billingPlans.orEmpty().isNotEmpty() }
        // Each query lists its ids in remote order. subs gets monthly (typed subs) plus yearly and
        // gone (untyped); inapp gets lifetime (typed inapp) plus yearly and gone. weekly, being
        // hidden, is in neither.
        assertTrue(PlayBillingService.calls.toString(), PlayBillingService.calls.contains("details subs premium_monthly,premium_yearly,premium_gone"))
        assertTrue(PlayBillingService.calls.toString(), PlayBillingService.calls.contains("details inapp premium_lifetime,premium_yearly,premium_gone"))
        // Subscriptions first, each kind in the remote order; the store sells yearly only as a subscription.
        assertEquals(listOf("premium_monthly", "premium_yearly", "premium_lifetime"), viewModel.uiState.value.billingPlans!!.map { it.productId })
        assertEquals(listOf("subs", "subs", "inapp"), viewModel.uiState.value.billingPlans!!.map { it.productDetail.productType })
        assertFalse(viewModel.uiState.value.billingPlans!!.any { it.productId == "premium_weekly" })
        assertEquals(true, viewModel.uiState.value.billingPlans!!.first { it.productId == "premium_lifetime" }.plan?.isInApp())
    }

    /**
     * The premium bottom sheet, shown as the remove-object screen's Super Erase shows it (a sheet with a
     * "premium_result" listener): the store's plan marked best is offered, the buy is refused by the
     * store, and closing answers unpaid.
     */
    @Test
    fun premiumSheetOffersTheBestStorePlanAndABuyLeavesTheUserUnpaid() {
        installPlayBilling(RuntimeEnvironment.getApplication())
        // A bare FragmentActivity hosts the sheet; the premium_result listener is set before show
        // so that the close's result is caught.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Boolean? = null
        host.supportFragmentManager.setFragmentResultListener("premium_result", host) { _, bundle ->
            result = bundle.getBoolean("bundle_premium_result")
        }
        val sheet = PremiumBottomSheet()
        sheet.show(host.supportFragmentManager, null)
        settle()

        // promotedBillingPlan is the plan marked best; the buy button and the price label are read
        // only once it is set.
        waitFor { sheet.viewModel.uiState.value.promotedBillingPlan != null }
        settle()
        assertEquals("premium_yearly", sheet.viewModel.uiState.value.promotedBillingPlan!!.productId)
        val view = sheet.requireView()
        val buy = view.requireViewById<TextView>(R.id.buy)
        assertEquals("Subscribe", buy.text.toString())
        assertEquals("$29.99 / year", view.requireViewById<TextView>(R.id.price_des).text.toString())

        buy.performClick()
        waitFor { sheet.viewModel.loadingStatus.value == LoadingState.PurchaseFailed }
        assertTrue(PlayBillingService.calls.contains("buy subs premium_yearly"))
        assertFalse(AppBridge.isPremiumUser())

        view.requireViewById<View>(R.id.close).performClick()
        settle()
        // Closing posts false under bundle_premium_result; if nothing were posted, result would
        // stay null and fail here too.
        assertEquals(false, result)
    }
}
