/*
 * Routes the background-generation screen's clicks and flow emissions through one function object,
 * where actionType picks the branch. 0 goes back, 1 opens the resize sheet, 2 takes the category
 * list and starts the progress animation, 3 stores the pro flag, and any other value handles a
 * template tap. The activity creates one instance per source. Each branch reads or writes the
 * activity's viewModel, controller or generationJob, so these must be ready whenever a branch
 * runs.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mbridge.msdk.newinterstitial.qdYL.kLlRdjzElfg
import dialogs.TemplateConfirmDialog
import kotlinx.coroutines.launch
import app.coroutines.AppBridge.isPremiumUser
import util.orFalse
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import util.isValidPath

class ActivityActionHandler(
    private val activity: BackgroundGenerationActivity,
    private val actionType: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                // The cast only checks the argument type; anything but a View throws
                // ClassCastException.
                p1 as View
                activity.onBackPressed()
            }
            1 -> {
                p1 as View
                Firebase.analytics.logEvent("SNAP_BG_RESIZE_CLICK_RESIZE", Bundle())
                val supportFragmentManager = activity.supportFragmentManager
                val aspectRatio = activity.viewModel.aspectRatio
                val resultListener = ActivityResultListener(activity)
                val resize = ResizeBottomSheetFragment()
                resize.originAspectRatio = aspectRatio
                // The key must match the one ResizeBottomSheetFragment passes to
                // setFragmentResult. With the activity as lifecycle owner, the listener is dropped
                // when the activity is destroyed.
                supportFragmentManager.setFragmentResultListener(
                    "ResizeBackgroundGenerationBottomSheetFragment",
                    activity,
                    resultListener
                )
                resize.show(supportFragmentManager, null)
            }
            2 -> {
                val categories = p1 as List<MelvoVanHomeTemplateCategory>
                activity.controller.items = categories

                // Only the first category's templates drive the progress. An empty list or null
                // items returns before any running job is cancelled.
                val category = categories.firstOrNull() ?: return
                val templates = category.items ?: return

                // Cancelling first keeps a single progress animation writing to the bar.
                activity.generationJob?.cancel()
                activity.generationJob = activity.lifecycleScope.launch {
                    ProgressUpdateContinuation(templates, activity)
                }
            }
            3 -> {
                activity.controller.pro = p1 as Boolean
            }
            else -> {
                val template = p1 as Template
                // A null requiredPro counts as free; pro templates send non-premium users to the
                // paywall.
                if (template.requiredPro.orFalse() && !isPremiumUser()) {
                    activity.openPaywall()
                } else {
                    val imagePath = template.background?.image?.path
                    // A template without a valid background path does nothing on tap.
                    if (imagePath != null && imagePath.isValidPath()) {
                        val supportFragmentManager = activity.supportFragmentManager
                        // Any result under this key opens the template; the result bundle is
                        // ignored.
                        val resultListener = FragmentResultListener { _, _ ->
                            activity.lifecycleScope.launch {
                                OpenTemplateContinuation(activity, template)
                            }
                        }
                        val dialog = TemplateConfirmDialog()
                        dialog.template = template
                        supportFragmentManager.setFragmentResultListener(kLlRdjzElfg.oZvDm, activity, resultListener)
                        dialog.show(supportFragmentManager, null)
                    }
                }
            }
        }
    }
}
