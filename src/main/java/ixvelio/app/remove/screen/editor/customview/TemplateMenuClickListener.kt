/*
 * Handles clicks on the template menu, where the integer action chooses the behavior. Action 0
 * marks a tab as clicked by the user, 1 asks the user to confirm a revert, and any other value
 * opens the full template list. Actions other than 0 reach the editor activity through the menu
 * view's callbacks and log an analytics event after acting.
 */
package ixvelio.app.remove.screen.editor.customview

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.editor.EditorAction
import app.editor.EditorCallbacks
import app.editor.LoadedTemplatesList
import analytics.AnalyticsHolder
import base.showConfirmDialogWithDefaults
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment
import pc.create

class TemplateMenuClickListener(private val menuView: TemplateMenuView, private val action: Int) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // TemplateMenuView's tab selection listener scrolls the list only while this flag
                // is set, and then clears it.
                menuView.tabClicked = true
            }
            
            1 -> {
                val callbacks = menuView.callbacks
                if (callbacks != null) {
                    // Needs the callbacks to be a TemplateMenuCallbacksImpl and the host's
                    // listener to be an EditorCallbacks, or these casts throw. If the callbacks or
                    // the listener is null, the click does nothing.
                    val listener = (callbacks as TemplateMenuCallbacksImpl).host.menuListener
                    if (listener != null) {
                        val activity = (listener as EditorCallbacks).activity
                        val title = activity.getString(R.string.popup_revert_title)
                        val message = activity.getString(R.string.popup_revert_body)
                        val buttonText = activity.getString(R.string.popup_revert_button)

                        // The confirm action is an EditorAction bound to the activity, and the
                        // last argument is an empty lambda.
                        activity.showConfirmDialogWithDefaults(
                            title, message, null, null,
                            EditorAction<Unit>(activity, 6),
                            {},
                        )

                        val bundle = Bundle()
                        AnalyticsHolder.get().logEvent("PREVIEW_TEMPLATE_CLICK_REVERT", bundle)
                    }
                }
            }
            
            else -> {
                val callbacks = menuView.callbacks
                if (callbacks != null) {
                    val listener = (callbacks as TemplateMenuCallbacksImpl).host.menuListener
                    if (listener != null) {
                        val activity = (listener as EditorCallbacks).activity
                        val templates =
                            (activity.viewModel.templateCategories.value as? LoadedTemplatesList)?.categories ?: emptyList()
                        val params = bundleOf(
                            "rmbg" to null,
                            "selectedCategory" to null,
                            "categories" to templates
                        )
                        val intent = create(activity, TemplateListFragment::class.java, params)
                        activity.templateListLauncher.launch(intent)

                        val bundle = Bundle()
                        AnalyticsHolder.get().logEvent("PREVIEW_TEMPLATE_CLICK_MORE", bundle)
                    }
                }
            }
        }
    }
}
