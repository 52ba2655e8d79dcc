/*
 * Routes a flow of SnapService lists to one of two setters on an EditorMenuView, chosen by kind: 0
 * goes to setAllTools, anything else to setPortraitTools. It also exposes the same choice as a
 * function reference through FunctionAdapter, and equals and hashCode compare by that reference.
 * Two collectors on the same view and kind are therefore equal. emit and getFunctionDelegate must
 * keep the same kind-to-setter mapping, or equality will not match behaviour.
 */
package app.editor

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.dialog.binding.SnapService
import kotlin.jvm.internal.AdaptedFunctionReference
import ixvelio.app.remove.screen.editor.customview.EditorMenuView

class EditorToolsCollector(
    private val view: EditorMenuView,
    private val kind: Int,
) : FlowCollector<List<SnapService>>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> AdaptedFunctionReference(
                2,
                view,
                EditorMenuView::class.java,
                "setAllTools",
                "setAllTools(Ljava/util/List;)V",
                4,
            )

            else -> AdaptedFunctionReference(
                2,
                view,
                EditorMenuView::class.java,
                "setPortraitTools",
                "setPortraitTools(Ljava/util/List;)V",
                4,
            )
        }

    override suspend fun emit(
        value: List<SnapService>,
    ) {
        when (kind) {
            0 -> view.setAllTools(value)
            else -> view.setPortraitTools(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality needs both interfaces and then relies on the adapted references, which compare
        // receiver, owner, name and signature.
        if (other !is FlowCollector<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Derived from the same delegate as equals, so equal collectors hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
