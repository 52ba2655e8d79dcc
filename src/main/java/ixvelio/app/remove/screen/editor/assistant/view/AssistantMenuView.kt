package ixvelio.app.remove.screen.editor.assistant.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assistant.ToolGroup
import ixvelio.app.remove.R

/**
 * The editor's assistant panel: a title, a progress message while the image is analysed or a tool
 * runs, and the [AssistantMenuCallbacks] a chosen tool group goes to.
 */
class AssistantMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The panel's views: title, message and progress. */
    class Binding(val titleText: View, val messageText: View, val progress: View)

    val binding: Binding
    private var callbacks: AssistantMenuCallbacks? = null
    /** The suggested tool groups, a card each. */
    val controller = SuggestionToolEpoxyController()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.editor_assistant_menu_view, this)
        binding = Binding(
            requireViewById<View>(R.id.title_text),
            requireViewById<View>(R.id.message_text),
            requireViewById<View>(R.id.progress),
        )
        val list = requireViewById<RecyclerView>(R.id.suggestion_list)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = controller.adapter
    }

    fun setCallbacks(callbacks: AssistantMenuCallbacks) {
        this.callbacks = callbacks
        controller.callbacks = callbacks
    }

    /** Lists the analysis' tool groups, the selected one outlined. */
    fun bindToolGroups(toolGroups: List<ToolGroup>, selected: ToolGroup?, loading: Boolean) {
        controller.isLoading = loading
        controller.toolGroups = toolGroups
        controller.selectedToolGroup = selected
    }

    /** Shows the progress (and message) while true; back to the title when false. */
    fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
        binding.messageText.visibility = if (show) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (show) View.GONE else View.VISIBLE
    }
}
