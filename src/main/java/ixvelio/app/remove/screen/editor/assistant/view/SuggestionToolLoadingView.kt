/*
 * Loading placeholder that hosts an inflated shimmer layout and runs its animation only while
 * attached: started at construction and on each attach, stopped on detach.
 */
package ixvelio.app.remove.screen.editor.assistant.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.customview.AssistantSuggestionToolLoadingItemViewBinder

class SuggestionToolLoadingView(
  context: Context
) : FrameLayout(context, null) {

  private val binding: AssistantSuggestionToolLoadingItemViewBinder

  init {
    // Inflated without attaching and then added by hand, so rootView is the shimmer layout itself
    // rather than this frame, which the cast below relies on.
    val rootView = LayoutInflater.from(context)
      .inflate(R.layout.assistant_suggestion_tool_loading_item_view, this, false)

    addView(rootView)
    val root = rootView as ShimmerFrameLayout

    binding = AssistantSuggestionToolLoadingItemViewBinder.bind(root)
    root.startShimmer()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    (binding.root as ShimmerFrameLayout).startShimmer()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    (binding.root as ShimmerFrameLayout).stopShimmer()
  }
}
