package ixvelio.app.remove.screen.aiart

import okhttp3.MultipartBody.Part as RequestPart
import retrofit2.Response
import ixvelio.app.remove.network.model.AnimeResponse

internal suspend fun QueryStylesLambda(aiArtViewModel : AnimeViewModel, firstPart: RequestPart?, secondPart: RequestPart?,
    thirdPart: RequestPart?, fourthPart: RequestPart?, fifthPart: RequestPart?): Response<AnimeResponse> {
  // Passes the five request parts through unchanged and returns the monitor's result as is.
  return aiArtViewModel.connectivityMonitor.transformAnime(firstPart, secondPart, thirdPart, fourthPart, fifthPart)
}
