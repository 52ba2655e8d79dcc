/*
 * Passes each premium flag from AppBridge to an AiArtPremiumPreviewCollector; collectLatest
 * cancels an unfinished handler when a newer flag arrives.
 */
package ixvelio.app.remove.screen.aiart

import kotlinx.coroutines.flow.collectLatest
import app.coroutines.AppBridge

internal suspend fun AiArtCollectStylesLambda(aiArtViewModel : AnimeViewModel) {
    AppBridge.premiumFlow().collectLatest(AiArtPremiumPreviewCollector(aiArtViewModel, null) as suspend (Boolean) -> Unit)
}
