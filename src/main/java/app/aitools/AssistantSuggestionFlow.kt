package app.aitools

import android.net.Uri
import app.assistant.ToolGroup
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The assistant's run of one tool group: its tools in turn, each through [factory]'s processor on
 * the previous tool's output. Emits InProgress as a tool starts and with its output, then Success
 * with the last output. [label] names the running tool, [currentUri] holds the image so far; a tool
 * that gives no image fails the run.
 */
fun AssistantSuggestionFlow(
    toolGroup: ToolGroup,
    label: Ref.ObjectRef<String>,
    currentUri: Ref.ObjectRef<Uri>,
    factory: ProcessorFactory,
): suspend FlowCollector<Any?>.() -> Unit = {
    for (tool in toolGroup.tools) {
        val service = tool.tool.id
        label.element = service
        emit(InProgress(service, tool, null))
        val output = factory.createProcessor(tool, currentUri.element).A0() as? Uri
            ?: throw IllegalStateException("$service gave no image")
        currentUri.element = output
        emit(InProgress(service, tool, output))
    }
    emit(Success(label.element, currentUri.element))
}
