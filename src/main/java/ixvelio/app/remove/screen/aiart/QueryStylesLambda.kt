package ixvelio.app.remove.screen.aiart

import hr.RequestPart

private suspend fun QueryStylesLambda(aiArtViewModel : AnimeViewModel, firstPart: RequestPart, secondPart: RequestPart,
    thirdPart: RequestPart, fourthPart: RequestPart, fifthPart: RequestPart): Any? {
  // Passes the five request parts through unchanged and returns the monitor's result as is.
  return aiArtViewModel.connectivityMonitor.sendRequest(firstPart, secondPart, thirdPart, fourthPart, fifthPart)
}
