/*
 * Exposes the preferences' getJobs call as a suspending callable object.
 */
package app.aitools

class ApiFetchCoroutine(
    val repository: BackgroundMaskProcessor
) {
    suspend operator fun invoke() = repository.preferences.getJobs()
}
