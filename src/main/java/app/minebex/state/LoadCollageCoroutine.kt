/*
 * Wraps the remote template fetch of the view model's repository in a suspend lambda.
 */
package app.minebex.state

internal fun MineBexViewModel.LoadCollageCoroutine(): suspend () -> Any? = {
    templateRepository.remoteDataSource.fetchTemplates()
}
