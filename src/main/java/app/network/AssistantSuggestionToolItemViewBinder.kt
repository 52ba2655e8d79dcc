package app.network

import android.view.View
import ixvelio.app.remove.R

/** The binding of assistant_suggestion_tool_item_view: the group's title, its tool line and the selection border. */
class AssistantSuggestionToolItemViewBinder private constructor(
    val root: View,
    val title: View,
    val des: View,
    val gradientBorder: View,
) {
    companion object {
        fun bind(root: View): AssistantSuggestionToolItemViewBinder = AssistantSuggestionToolItemViewBinder(
            root,
            root.requireViewById(R.id.title),
            root.requireViewById(R.id.des),
            root.requireViewById(R.id.gradient_border),
        )
    }
}
