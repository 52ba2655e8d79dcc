/*
 * Routes each click to one handler chosen by the integer action fixed at construction, so one
 * listener class can serve many unrelated views. The target is held as Any and cast inside each
 * branch to the type that action expects. The caller must pair every action code with a target of
 * that type, or the cast throws ClassCastException at click time. Most branches forward to a
 * single method on the target, while a few run small inline steps such as toggling password
 * masking or selecting every detected object.
 */
package app.remove.actions

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import b6.i_2
import b6.j
import app.removeobject.RemoveObjectCallback
import app.removeobject.SuperEraseDialog
import com.facebook.internal.y0_2
import com.google.android.material.textfield.h_2
import com.google.android.material.textfield.s_2
import com.inmobi.media.c7_2
import com.inmobi.media.p4
import com.inmobi.media.p8
import app.listeners.y_2
import q7.e_2
import q7.p_2
import q7.u_2
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.AutoAiToolView
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.SuperEraseSwitchView
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController
import ixvelio.app.remove.screen.developer.DeveloperActivity
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView
import ixvelio.app.remove.screen.editor.customview.TemplateMenuLoadingView
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import ixvelio.app.remove.screen.minebex.bottommenu.layout.LayoutMenuView
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationController
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextController

class ViewClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (target as DeveloperActivity).finish()
            // Passes the clicked view as the callback's value.
            1 -> (target as RemoveObjectCallback).invoke(v)
            2 -> (target as SuperEraseDialog).dismissAllowingStateLoss()
            3 -> (target as y0_2).cancel()
            4 -> (target as com.google.android.material.textfield.c_2).apply {
                // With i unset the click does nothing; otherwise its text is cleared before q()
                // runs.
                if (i != null) {
                    i.text?.clear()
                    q()
                }
            }
            5 -> (target as h_2).u()
            6 -> (target as s_2).apply {
                if (f != null) {
                    // Read before the transformation changes so the cursor can be put back where
                    // it was afterwards.
                    val cursorPosition = f.selectionEnd
                    // Masked text becomes plain and anything else, including no transformation at
                    // all, becomes masked, so each click flips the state.
                    if (f?.transformationMethod is PasswordTransformationMethod) {
                        f.transformationMethod = null
                    } else {
                        f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // A negative value means there is no selection, so nothing is restored.
                    if (cursorPosition >= 0) {
                        f.setSelection(cursorPosition)
                    }
                    q()
                }
            }
            7 -> (target as LutFilterMenuView).apply {
                listener?.onOriginalSelected()
                adapter.setSelectedItem(null)
                binding.originalLayout.isSelected = true
            }
            8 -> (target as RestyleActivity).onBackPressed()
            9 -> c7_2.a(target as c7_2, v)
            10 -> p4.a(target as p4, v)
            11 -> p8.a(target as p8, v)
            12 -> ClothController.handleClick(target as ClothController, v)
            // Passes the negation of r0, so each click flips that flag.
            13 -> (target as p_2).o(!target.r0)
            14 -> (target as e_2).g.apply {
                // Unless p0 is set and passes c(29), the click does nothing and q stays open; the
                // same guard opens action 16.
                if (p0 != null &&
                    (p0 as j5.e_2).c(29)
                ) {
                    val builder = i_2((p0 as y_2).H() as j)
                    builder.b(1)
                    builder.i(1, false)
                    val newTrackSelectionParameters = builder.a()
                    (p0 as y_2).U(newTrackSelectionParameters)
                    // Slot 1 of l.e is set to the exo_track_selection_auto string before q is
                    // dismissed.
                    l.e[1] = resources.getString(R.string.exo_track_selection_auto)
                    q.dismiss()
                }
            }
            15 -> (target as q7.j).apply {
                val position = bindingAdapterPosition
                val state = ui.common.F
                // Positions 0 and 1 both need the value from ui.common.F and fail with
                // IllegalStateException when it is null; any other position, negative ones
                // included, only dismisses e.q.
                when (position) {
                    0 -> {
                        checkNotNull(state)
                        e.e(e.m, state)
                    }
                    1 -> {
                        checkNotNull(state)
                        e.e(e.o, state)
                    }
                    else -> e.q.dismiss()
                }
            }
            16 -> (target as e_2).g.apply {
                if (p0 != null &&
                    (p0 as j5.e_2).c(29)
                ) {
                    val builder = i_2((p0 as y_2).H() as j)
                    builder.b(3)
                    builder.d()
                    builder.f()
                    builder.h()
                    val newTrackSelectionParameters = builder.a()
                    (p0 as y_2).U(newTrackSelectionParameters)
                    q.dismiss()
                }
            }
            17 -> (target as u_2).apply {
                // g() runs on every click; q or r is then started only for the two overflow button
                // ids, and any other id stops after g().
                g()
                if (v.id == R.id.exo_overflow_show) {
                    q.start()
                } else if (v.id == R.id.exo_overflow_hide) {
                    r.start()
                }
            }
            18 -> (target as AutoAiToolView).apply {
                val allObjects = adapter.detectedObjects()
                val allMaskIds = allObjects.map { it.requiredMaskId }
                // True when every object is already selected (or there are none), so the click deselects all.
                val selectAll = allObjects.all { it.isSelected }
                // With three objects of which two are selected, selectAll is false, so all three
                // ids are added, every object is marked selected and the callback gets the three
                // ids with true. With no objects the deselect branch runs over nothing and still
                // logs its event.
                if (selectAll) {
                    adapter.selectedMaskIds.removeAll(adapter.detectedObjects().map { it.requiredMaskId }.toSet())
                    adapter.detectedObjects().forEach { it.isSelected = false }
                    adapter.notifyDataSetChanged()
                    gg.a_2.a().logEvent("REMOVE_OBJECT_CLICK_DESELECT_ALL", Bundle())
                } else {
                    adapter.selectedMaskIds.addAll(allMaskIds)
                    adapter.detectedObjects().forEach { it.isSelected = true }
                    adapter.notifyDataSetChanged()
                    gg.a_2.a().logEvent("REMOVE_OBJECT_CLICK_SELECT_ALL", Bundle())
                }
                // Runs after either branch with every detected mask id and the new selection
                // state, before the button is refreshed to match.
                onSelectionChanged?.invoke(allMaskIds, !selectAll)
                updateSelectAllButton()
            }
            19 -> (target as EditorBottomBar).listener?.onActionClick()
            20 -> (target as SuperEraseSwitchView).binding.superEraseSwitch.performClick()
            21 -> (target as SnapLayerImageView).setLayerSelected(true)
            22 -> (target as EditorGraphicView).clearSelection()
            23 -> (target as TemplateMenuLoadingView).listener?.onRetryClick()
            24 -> (target as LayoutMenuView).listener?.onLayoutActionClick()
            25 -> BackgroundGenerationController.handleClick(target as BackgroundGenerationController, v)
            26 -> AddTextController.handleClick(target as AddTextController, v)
            27 -> (target as st.GraphicItem).apply { listener?.onItemClick(this) }
            else -> (target as app.popup.DismissibleDialog).dismiss()
        }
    }
}
