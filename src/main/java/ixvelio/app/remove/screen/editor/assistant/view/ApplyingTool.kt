package ixvelio.app.remove.screen.editor.assistant.view

import au.AssistantTool
import au.ToolGroup
import k5.WalkthroughScreen

/**
 * Walkthrough screen state holding the tool group being applied and the chosen tool within it.
 */
data class ApplyingTool(
  val toolGroup: ToolGroup,
  val assistantTool: AssistantTool
) : WalkthroughScreen()
