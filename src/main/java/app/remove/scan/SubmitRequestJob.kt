/*
 * Submits a processing request through the owner's preferences object. The constructor fields are
 * combined with a fixed platform "android", a fixed input type and a placeholder flag of 0.
 */
package app.remove.scan

import app.strings.RequestStrings

internal class SubmitRequestJob(
    private val owner: PremiumBillingManager,
    private val taskId: String?,
    private val kind: String,
    private val mode: String?,
    private val timestamp: Long,
    private val modelName: String?,
    private val version: String?,
    private val language: String,
) {
    suspend fun run(): Any? {
        val api = owner.preferences
        // Each !! throws NullPointerException before the call is made if taskId, mode, modelName
        // or version is null.
        return api.submit(
            taskId = taskId!!,
            platform = "android",
            packageName = kind,
            deviceId = mode!!,
            clientType = timestamp,
            clientTypeVersion = modelName!!,
            processMode = version!!,
            inputType = RequestStrings.INPUT_TYPE,
            isPlaceholder = 0,
            language = language,
        )
    }
}
