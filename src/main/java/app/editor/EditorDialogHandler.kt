package app.editor

import app.assistant.ToolGroup
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.assistant.view.AssistantMenuCallbacks
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.customview.Action
import ixvelio.app.remove.screen.editor.customview.AddTextMenuCallbacks
import ixvelio.app.remove.screen.editor.customview.EditorGraphicListener
import ixvelio.app.remove.screen.editor.customview.GraphicListUpdate
import ixvelio.app.remove.screen.editor.customview.ViewIdsState
import kotlinx.coroutines.flow.update

/**
 * The editor's text menu callbacks: adding a text opens the text input on an empty text. As the
 * canvas's graphic listener it keeps the stickers' ids in the editor state and, when no sticker
 * is selected any more, turns the text menu's edit actions off.
 */
class EditorDialogHandler(@JvmField val activity: MainEditorActivity) : AddTextMenuCallbacks, AssistantMenuCallbacks, EditorGraphicListener {
    /** A tapped suggestion becomes the assistant's selected tool group. */
    override fun onToolGroupClick(toolGroup: ToolGroup) = activity.viewModel.selectToolGroup(toolGroup)

    override fun onAddTextMenuAction(action: Action) {
        when (action) {
            Action.Add -> MainEditorActivity.openTextInput(activity, "", EditorTextStyle(), 0)
            else -> activity.viewModel.setService("add_text")
        }
    }

    override fun updateListApply(update: GraphicListUpdate) {
        activity.viewModel.editorState.update { it.copy(stickerState = ViewIdsState(update.ids)) }
    }

    override fun hideMenuV2Text() = activity.binding.editorMenu.menuText.disableAll()
}
