/*
 * Asks the view model's repository to fetch the export items.
 */
package app.passport.editor

internal class FetchEditorDataAction(private val viewModel: PassportEditorViewModel) {
    suspend operator fun invoke() = viewModel.passportRepository.fetchExportItems()
}
