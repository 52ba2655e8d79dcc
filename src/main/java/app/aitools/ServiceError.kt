package app.aitools

import android.net.Uri

/**
 * equals still compares input first, but hashCode mixes fields differently, which stays
 * consistent.
 */
data class ServiceError(
    val input: Uri,
    val service: String,
    val errorMessage: String
) : PlanSortOrder() {
    // Hash is built in the order service, errorMessage, input
    override fun hashCode(): Int = (service.hashCode() * 31 + errorMessage.hashCode()) * 31 + input.hashCode()

    override fun toString(): String = "Error(service=$service, errorMessage=$errorMessage, input=$input)"
}
