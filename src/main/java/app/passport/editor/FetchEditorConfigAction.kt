/*
 * Asks the view model's repository to fetch the frame items.
 */
package app.passport.editor

internal class FetchEditorConfigAction(private val viewModel: PassportEditorViewModel) {

    suspend operator fun invoke() = viewModel.passportRepository.fetchFrameItems()

}
