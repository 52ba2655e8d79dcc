/*
 * Immutable WalkthroughScreen value holding a tool group and one assistant tool, compared by
 * value.
 */
package ixvelio.app.remove.screen.editor.assistant.view

import app.assistant.AssistantTool
import app.assistant.ToolGroup

data class ApplyingTool(
  val toolGroup: ToolGroup,
  val assistantTool: AssistantTool
) : WalkthroughScreen()
