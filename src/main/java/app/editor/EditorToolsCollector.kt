package app.editor

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.editor.customview.EditorMenuView

/**
 * Forwards emitted tool lists to one setter chosen by kind: 0 for all tools, otherwise portrait
 * tools.
 */
class EditorToolsCollector(
    private val view: EditorMenuView,
    private val kind: Int,
) : FlowCollector<List<EditorToolItem>>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> kotlin.jvm.internal.a_2(
                2,
                4,
                EditorMenuView::class.java,
                view,
                "setAllTools",
                "setAllTools(Ljava/util/List;)V",
            )

            else -> kotlin.jvm.internal.a_2(
                2,
                4,
                EditorMenuView::class.java,
                view,
                "setPortraitTools",
                "setPortraitTools(Ljava/util/List;)V",
            )
        }

    override suspend fun emit(
        value: List<EditorToolItem>,
    ) {
        when (kind) {
            0 -> view.setAllTools(value)
            else -> view.setPortraitTools(value)
        }
    }

    /**
     * Two collectors are equal when they forward to the same setter on the same view, so the same
     * target compares equal across instances.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
