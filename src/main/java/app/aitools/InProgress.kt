/*
 * Holds a running tool's service, tool and possibly absent output Uri.
 */
package app.aitools

import android.net.Uri
import app.assistant.AssistantTool

data class InProgress(
    val service: String,
    val assistantTool: AssistantTool,
    val output: Uri?
) : PlanSortOrder()
