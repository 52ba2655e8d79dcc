/*
 * Forwards the five optional multipart parts unchanged to connectivityMonitor.transformAnime and
 * returns the raw Retrofit response, leaving status checks to the caller.
 */
package ixvelio.app.remove.screen.aiart

import okhttp3.MultipartBody
import retrofit2.Response
import ixvelio.app.remove.network.model.AnimeResponse

internal suspend fun QueryStylesLambda(aiArtViewModel : AnimeViewModel, firstPart: MultipartBody.Part?, secondPart: MultipartBody.Part?,
    thirdPart: MultipartBody.Part?, fourthPart: MultipartBody.Part?, fifthPart: MultipartBody.Part?): Response<AnimeResponse> {
  return aiArtViewModel.connectivityMonitor.transformAnime(firstPart, secondPart, thirdPart, fourthPart, fifthPart)
}
