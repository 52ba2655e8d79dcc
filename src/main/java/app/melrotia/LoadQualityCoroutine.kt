/*
 * Starts enhancing the video at the chosen quality, sending an empty string when no quality is
 * set.
 */
package app.melrotia

internal suspend fun MelroTiaViewModel.loadQuality(videoId: String) =
    network.startEnhance(
        taskState.value.quality ?: "",
        videoId,
    )
