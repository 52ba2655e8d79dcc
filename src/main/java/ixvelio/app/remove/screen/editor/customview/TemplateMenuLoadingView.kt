/*
 * Shows a shimmer placeholder and a retry row for the template menu. updateLoadingState decides
 * which of the two is visible. Clicks on the refresh button go to a TemplateMenuRetryClickListener
 * that is given this view. callbacks holds the LoadingCallbacks set through setCallbacks or by
 * direct field access.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.TemplateMenuLoadingViewBinding

class TemplateMenuLoadingView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    @JvmField
    var callbacks: LoadingCallbacks? = null

    val binding: TemplateMenuLoadingViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.template_menu_loading_view, this)
        val loading = ViewBindings.findChildViewById<View>(this, R.id.loading) as ShimmerFrameLayout?
            ?: throw missingView(R.id.loading)
        val refresh = ViewBindings.findChildViewById<View>(this, R.id.refresh) as MaterialButton?
            ?: throw missingView(R.id.refresh)
        val retryLayout = ViewBindings.findChildViewById<View>(this, R.id.retry_layout) as LinearLayout?
            ?: throw missingView(R.id.retry_layout)
        binding = TemplateMenuLoadingViewBinding(this, loading, refresh, retryLayout)
        refresh.setOnClickListener(TemplateMenuRetryClickListener(this))
    }

    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * There are three outcomes. While loading, the shimmer is shown and running and the retry row
     * is hidden. When not loading and without retry, both are hidden. When not loading with retry,
     * the retry row is shown over a shimmer that is visible but stopped.
     */
    fun updateLoadingState(isLoading: Boolean, showRetry: Boolean) {
        with(binding.loading as ShimmerFrameLayout) {
            if (isLoading) {
                visibility = VISIBLE
                startShimmer()
            } else {
                stopShimmer()
                visibility = GONE
            }
        }
        
        // The first block has already hidden the shimmer by this point, so this branch makes it
        // visible again while keeping it stopped.
        if (!isLoading && showRetry) {
            (binding.retryLayout as LinearLayout).visibility = VISIBLE
            with(binding.loading as ShimmerFrameLayout) {
                visibility = VISIBLE
                stopShimmer()
            }
        } else {
            (binding.retryLayout as LinearLayout).visibility = GONE
        }
    }

    fun setCallbacks(callbacks: LoadingCallbacks) {
        this.callbacks = callbacks
    }
}
