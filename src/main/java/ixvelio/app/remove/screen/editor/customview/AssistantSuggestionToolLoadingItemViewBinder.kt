package ixvelio.app.remove.screen.editor.customview

import android.view.View

/** The binding of assistant_suggestion_tool_loading_item_view: its shimmer root, which holds no looked-up views. */
class AssistantSuggestionToolLoadingItemViewBinder private constructor(val root: View) {
    companion object {
        fun bind(root: View): AssistantSuggestionToolLoadingItemViewBinder = AssistantSuggestionToolLoadingItemViewBinder(root)
    }
}
