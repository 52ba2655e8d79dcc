/*
 * Completed state holding the service name and a non-null output Uri.
 */
package app.aitools

import android.net.Uri

data class Success(
    val service: String,
    val output: Uri
) : PlanSortOrder()
