package di

import app.minebex.state.MineBexViewModel
import ixvelio.app.remove.norvitra.screen.removebg.PassportMakerRemoveBgViewModel
import app.passport.editor.PassportEditorViewModel
import ixvelio.app.remove.screen.picker.ImagePickerViewModel2
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import norvitra.SaveOptionsViewModel
import app.billing.PassportTemplateRepository
import app.norvitra.ui.NorviTraHomeViewModel

/** The photo collage: its view model (ViewModelDefinitions kind 23); the passport maker's cut-out. */
val collageModule = module {
    viewModel { MineBexViewModel(get(), get(), get(), androidContext(), get(), get(), get<ImagePickerViewModel2>()) }
    viewModel { PassportMakerRemoveBgViewModel(get(), get(), androidContext(), get()) }
    single { PassportTemplateRepository(get()) }
    viewModel { NorviTraHomeViewModel(get()) }
    viewModel { PassportEditorViewModel(get(), get(), androidContext(), get()) }
    viewModel { editor.ui.NorviTraViewModel(get(), get(), androidContext(), get()) }
    viewModel { SaveOptionsViewModel(get()) }
}
