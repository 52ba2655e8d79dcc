package app.aitools

import app.assistant.ToolGroup

/**
 * What the assistant's image analysis gives, in order: an [InProgressState] for each streamed batch
 * of tool groups, then [ToolGroupsSuccess] with all of them, or [ErrorResult] when it fails.
 */
abstract class AnalyzeResult

/** The analysis ended; [toolGroups] holds every group the stream gave (empty when none matched). */
data class ToolGroupsSuccess(val toolGroups: List<ToolGroup>) : AnalyzeResult()

/** The analysis failed with [message]. */
data class ErrorResult(val message: String) : AnalyzeResult()
