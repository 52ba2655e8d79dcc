/*
 * Fetches the view model's task, by the id from taskId(), through its network client.
 */
package app.melrotia

internal suspend fun MelroTiaViewModel.loadData() = network.fetchTask(taskId())
