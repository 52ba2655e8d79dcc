/*
 * Builds on demand one of nineteen results tied to a Context, chosen by index: an activity start
 * for the limited-deal plan, the cache directory, two Paints, a settings flow, editor menu views
 * and bottom bars, overlay and guide views, a crop controller and a ContextHelper. Nothing is
 * cached here, and each call runs its branch again. Views come back with layout params already set
 * for the parent type they are built for, LinearLayout or FrameLayout, so adding one to another
 * kind of parent needs new params.
 */
package app.home

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.collage2.CanvasOverlayView
import app.collage2.GuideOverlayView
import app.delayed.DensityUtils
import app.premium.EnhanceIntents
import app.premium.PremiumPlanType
import common.ContextHelper
import settings.SettingsFlow
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.crop.CropMenuEpoxyController
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerBackgroundView

// Creates the view, object or action selected by index.
class ViewFactory(val context: Context, val index: Int) : () -> Any {
    /**
     * Indexes 0 and 1 return Unit from startActivity, and the other indexes return what they
     * build, so callers must cast the result by index.
     */
    override fun invoke(): Any {
        val context = context
        return when (index) {
            // Indexes 0 and 1 are identical: both start the activity from the same intent, built
            // with "limited_deal_popup", PremiumPlanType.LIMITED_DEAL and 8.
            0 -> {
                context.startActivity(
                    EnhanceIntents.createIntent(context, "limited_deal_popup", PremiumPlanType.LIMITED_DEAL, 8)
                )
            }
            1 -> {
                context.startActivity(
                    EnhanceIntents.createIntent(context, "limited_deal_popup", PremiumPlanType.LIMITED_DEAL, 8)
                )
            }
            2 -> {
                // A null cacheDir fails fast with IllegalStateException; mkdirs recreates the
                // directory if it is missing and leaves an existing one alone.
                val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
                cacheDir.mkdirs()
                cacheDir
            }
            3 -> {
                Paint().apply {
                    isAntiAlias = true
                    color = ContextCompat.getColor(context, R.color.ink100)
                    // 177 of 255 leaves the ink colour about 69 percent opaque.
                    alpha = 177
                }
            }
            4 -> {
                Paint().apply {
                    isAntiAlias = true
                    color = ContextCompat.getColor(context, R.color.blue_500)
                }
            }
            5 -> {
                q5.l_2(context).a()
            }
            6 -> {
                val data = DensityUtils.dataStore(context).data
                SettingsFlow(data, 0)
            }
            7 -> {
                // LinearLayout params with full width and a height from DensityUtils.dpToPx(130f);
                // the adjust bar at index 8 takes the same width.
                val view: View = AdjustMenuView(context, null, 6)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(130.0f)
                )
                params.gravity = Gravity.CENTER
                view.layoutParams = params
                view
            }
            8 -> {
                val bar = EditorBottomBar(context, null)
                bar.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(38.0f)
                )
                // The adjust bar shows only the apply button; index 13 builds the same bar with
                // the filters title.
                bar.setDoneButtonVisible(false)
                bar.setApplyButtonVisible(true)
                bar.setTitle(context.getString(R.string.common_adjust))
                bar
            }
            9 -> {
                CropMenuEpoxyController(context)
            }
            10 -> {
                val view: View = LayerBackgroundView(context, null, 6, 0)
                // generateViewId gives each built layer view its own id, so it can be found by id
                // after being added to a FrameLayout.
                view.id = View.generateViewId()
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                params.gravity = Gravity.CENTER
                view.layoutParams = params
                view
            }
            11 -> {
                // Same full-size, centred FrameLayout setup as index 10, here for a plain image
                // view.
                val view: View = AppCompatImageView(context)
                view.id = View.generateViewId()
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                params.gravity = Gravity.CENTER
                view.layoutParams = params
                view
            }
            12 -> {
                // The filter menu gets the same 130 dp LinearLayout params as the adjust menu at
                // index 7.
                val view: View = LutFilterMenuView(context, null)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(130.0f)
                )
                params.gravity = Gravity.CENTER
                view.layoutParams = params
                view
            }
            13 -> {
                val bar = EditorBottomBar(context, null)
                bar.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(38.0f)
                )
                bar.setDoneButtonVisible(false)
                bar.setApplyButtonVisible(true)
                bar.setTitle(context.getString(R.string.common_filters))
                bar
            }
            14 -> {
                // The canvas overlay fills its FrameLayout parent and starts visible, unlike the
                // guide lines and guide overlay below.
                val view: View = CanvasOverlayView(context)
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                view
            }
            15 -> {
                // A 2 dp wide, full-height cyan line centred horizontally; it starts GONE, so it
                // takes no space until shown.
                val view = View(context)
                val params = FrameLayout.LayoutParams(
                    DensityUtils.dpToPx(2.0f),
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                params.gravity = Gravity.CENTER_HORIZONTAL
                view.layoutParams = params
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.cyan))
                view.visibility = View.GONE
                view
            }
            16 -> {
                // Horizontal partner of index 15: full width, 2 dp tall, centred vertically and
                // hidden.
                val view = View(context)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(2.0f)
                )
                params.gravity = Gravity.CENTER_VERTICAL
                view.layoutParams = params
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.cyan))
                view.visibility = View.GONE
                view
            }
            17 -> {
                val view: View = GuideOverlayView(context)
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // The guide overlay also starts GONE and must be made visible by its caller.
                view.visibility = View.GONE
                view
            }
            else -> {
                // Any index above 17 or below 0 returns a ContextHelper for the context.
                ContextHelper(context)
            }
        }
    }
}
