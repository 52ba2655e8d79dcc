/*
 * Rebuilds the face list and the enhance option labels from each AdditionalFaceState the view
 * model publishes. Every emission hands the faces to faceController and resets every option's text
 * color. A nonzero modelCount then decides how many option views are shown, hides and renames the
 * rest, and rebinds every click listener.
 */
package app.enhance

import android.view.View
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

private class EnhanceUiCollector2(private val activity: EnhanceImageActivity) : FlowCollector<AdditionalFaceState> {
    override suspend fun emit(value: AdditionalFaceState) {
            val state = value
            // The view model builds these lists from Any, so this cast is unchecked.
            val faces = state.faces as List<Face>
            activity.faceController.additionalFaces = faces
            activity.faceController.requestModelBuild()

            // Update text color
            for (view in activity.optionTextViews) {
                view.setTextColor(ContextCompat.getColor(activity, R.color.ink600))
            }

            val progress = state.modelCount
            // Example: launchEnhance publishes 1, so with three option views index 0 shows and
            // indexes 1 and 2 are hidden and titled as options 2 and 3; a count of 0 leaves
            // visibility and listeners untouched.
            if (progress != 0) {
                for (i in 0 until minOf(progress, activity.optionTextViews.size)) {
                    activity.optionTextViews[i].setVisibility(View.VISIBLE)
                }
                if (progress < activity.optionTextViews.size) {
                    for (i in progress until activity.optionTextViews.size) {
                        val textView = activity.optionTextViews[i]
                        textView.setVisibility(View.GONE)
                        textView.setText(
                            activity.getString(
                                R.string.editor_enhance_option_title,
                                Integer.valueOf(i + 1)
                            )
                        )
                    }
                }

                // Set click listeners
                for ((index, view) in activity.optionTextViews.withIndex()) {
                    // Each listener carries its own view index.
                    view.setOnClickListener(EnhanceClickListener(activity, index, 0))
                }
            }
    }
}

internal suspend fun EnhanceImageActivity.observeFaces() {
    viewModel2.facesFlow.collect(EnhanceUiCollector2(this))
}
