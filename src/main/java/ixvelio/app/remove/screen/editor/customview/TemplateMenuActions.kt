package ixvelio.app.remove.screen.editor.customview

import android.os.Bundle
import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import ixvelio.app.remove.R
import analytics.AnalyticsHolder
import app.editor.EditorCallbacks
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem

/**
 * The template menu's callbacks as EditorMenuView sets them; [host] is the menu, whose
 * menuListener the revert and more buttons reach the screen through.
 */
abstract class TemplateMenuCallbacksImpl(@JvmField val host: EditorMenuView) : TemplateMenuCallbacks

/**
 * A tapped template of the strip (the list's callback): a template other than the selected one is
 * applied through the screen, and the tap is logged either way.
 */
class TemplateItemClickCallback(private val menuView: TemplateMenuView) : (TemplateItem, Int) -> Unit {
    override fun invoke(item: TemplateItem, position: Int) {
        val callbacks = menuView.callbacks ?: return
        val listener = (callbacks as TemplateMenuCallbacksImpl).host.menuListener ?: return
        val activity = (listener as EditorCallbacks).activity
        val template = item.template
        // Tapping the template that is already selected does not apply it again.
        if (activity.viewModel.editorState.value.selectedTemplate?.id != template.id) {
            activity.onTemplateSelected(template)
        }
        val bundle = Bundle()
        bundle.putString("template_id", template.id)
        AnalyticsHolder.get().logEvent("PREVIEW_TEMPLATE_CLICK_TEMPLATE", bundle)
    }
}

/**
 * Scrolls the strip so that the selected template starts the visible row; nothing happens when no
 * listed template is selected.
 */
class TemplateScrollRunnable(private val menuView: TemplateMenuView) : Runnable {
    override fun run() {
        val selectedId = menuView.epoxyController.selectedItem?.template?.id ?: return
        val position = menuView.epoxyController.items.indexOfFirst { it.template.id == selectedId }
        if (position == -1) return
        menuView.smoothScroller.targetPosition = position
        menuView.layoutManager.startSmoothScroll(menuView.smoothScroller)
    }
}

/**
 * The loading panel's retry: the panel goes back to loading while the categories are asked for
 * again.
 */
class TemplateMenuRetryCallback(private val menuView: TemplateMenuView) : LoadingCallbacks {
    override fun onRetryClick() {
        (menuView.binding.loading as TemplateMenuLoadingView).updateLoadingState(true, false)
        val listener = (menuView.callbacks as TemplateMenuCallbacksImpl?)?.host?.menuListener ?: return
        (listener as EditorCallbacks).activity.viewModel.fetchTemplateCategories()
    }
}

/**
 * The retry button of the loading panel hands its tap to the panel's callbacks.
 */
class TemplateMenuRetryClickListener(private val loadingView: TemplateMenuLoadingView) : View.OnClickListener {
    override fun onClick(v: View) {
        loadingView.callbacks?.onRetryClick()
    }
}

/**
 * The strip cell's thumbnail request: a thumbnail that fails to load leaves the placeholder in its
 * place.
 */
class TemplateThumbnailErrorListener(private val itemView: TemplateMenuItemView) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        itemView.binding.viewThumbnail.setImageResource(R.drawable.ic_anime_placeholder)
    }
}
