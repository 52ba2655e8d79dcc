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

/** The cut-out screens' helpers and view models: remove background. */
val cutoutModule = module {
    single { BitmapBlurrer(androidApplication(), get()) }
    viewModel { RemoveBackgroundViewModel(get(), get(), androidContext(), get(), get()) }
    viewModel { BackgroundEditViewModel(get(), get(), androidContext(), get(), get()) }
    viewModel { ixvelio.app.remove.screen.removebg.crop.CropImageViewModel(get(), get(), androidContext(), get(), get()) }
    viewModel(definition = definitionOf<BackgroundGenerationSubmitter>(ViewModelDefinitions(0)))
    viewModel { ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel(get(), get(), androidContext(), get()) }
}
