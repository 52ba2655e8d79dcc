/*
 * Registers with Koin the collage, passport maker and NorviTra home and editor view models, plus
 * one PassportTemplateRepository as a shared single. Most entries go through definitionOf with
 * ViewModelDefinitions and an int. SaveOptionsViewModel is the one built inline: get() resolves
 * its single argument at creation time. A matching definition must therefore be loaded in some
 * module, or creation fails.
 */
package di

import app.minebex.state.MineBexViewModel
import ixvelio.app.remove.norvitra.screen.removebg.PassportMakerRemoveBgViewModel
import app.passport.editor.PassportEditorViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel2
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.di3.ViewModelDefinitions
import app.di3.DefinitionFactory
import norvitra.SaveOptionsViewModel
import app.billing.PassportTemplateRepository
import app.norvitra.ui.NorviTraHomeViewModel

/** The photo collage: its view model (ViewModelDefinitions kind 23); the passport maker's cut-out. */
val collageModule = module {
    viewModel(definition = definitionOf<MineBexViewModel>(ViewModelDefinitions(23)))
    viewModel(definition = definitionOf<PassportMakerRemoveBgViewModel>(ViewModelDefinitions(5)))
    single(definition = definitionOf<PassportTemplateRepository>(DefinitionFactory(8)))
    viewModel(definition = definitionOf<NorviTraHomeViewModel>(ViewModelDefinitions(2)))
    viewModel(definition = definitionOf<PassportEditorViewModel>(ViewModelDefinitions(8)))
    viewModel(definition = definitionOf<editor.ui.NorviTraViewModel>(ViewModelDefinitions(4)))
    viewModel { SaveOptionsViewModel(get()) }
}
