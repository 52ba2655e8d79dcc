package app.editor

import app.assistant.ToolGroup
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.assistant.view.AssistantMenuCallbacks
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.customview.Action
import ixvelio.app.remove.screen.editor.customview.AddTextMenuCallbacks

/** The editor's text menu callbacks: adding a text opens the text input on an empty text. */
class EditorDialogHandler(@JvmField val activity: MainEditorActivity) : AddTextMenuCallbacks, AssistantMenuCallbacks {
    /** A tapped suggestion becomes the assistant's selected tool group. */
    override fun onToolGroupClick(toolGroup: ToolGroup) = activity.viewModel.selectToolGroup(toolGroup)

    override fun onAddTextMenuAction(action: Action) {
        when (action) {
            Action.Add -> MainEditorActivity.openTextInput(activity, "", EditorTextStyle(), 0)
            else -> activity.viewModel.setService("add_text")
        }
    }
}
