/*
 * Registers the cut-out screens with Koin: one shared BitmapBlurrer, and view models for removing,
 * editing, cropping and generating backgrounds. The RemoveBackgroundViewModel here is the
 * app.removebg one, not the one in the decoding package, which gets its dependencies from Koin
 * itself. Several entries use DefinitionFactory2 with a different int for each type.
 */
package di

import app.remove.scan.BitmapBlurrer
import app.removebg.viewmodel.RemoveBackgroundViewModel
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundEditViewModel
import editor.actions.BackgroundGenerationSubmitter
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.di3.ViewModelDefinitions
import app.di3.DefinitionFactory
import app.di3.DefinitionFactory2

/** The cut-out screens' helpers and view models: remove background. */
val cutoutModule = module {
    single(definition = definitionOf<BitmapBlurrer>(DefinitionFactory(21)))
    viewModel(definition = definitionOf<RemoveBackgroundViewModel>(DefinitionFactory2(5)))
    viewModel(definition = definitionOf<BackgroundEditViewModel>(DefinitionFactory2(6)))
    viewModel(definition = definitionOf<ixvelio.app.remove.screen.removebg.crop.CropImageViewModel>(DefinitionFactory2(7)))
    viewModel(definition = definitionOf<BackgroundGenerationSubmitter>(ViewModelDefinitions(0)))
    viewModel(definition = definitionOf<ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel>(DefinitionFactory2(29)))
}
