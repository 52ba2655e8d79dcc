package ixvelio.app.remove.screen.aiart

import flow.i1_2
import app.work.CommonUtils

private suspend fun AiArtCollectStylesLambda(aiArtViewModel : AnimeViewModel) {
    // Each value from the shared state flow is handed to AiArtPremiumPreviewCollector for this
    // view model.
    i1_2.h(i1_2.k(CommonUtils.stateFlow()), AiArtPremiumPreviewCollector(aiArtViewModel))
}
