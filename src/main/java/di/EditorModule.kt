package di

import app.editor.EditHistory
import app.editor.EditorToolRepository
import app.editor.EditorViewModel
import app.editor.ObjectSegmenter
import app.melvovan.MelvoVanRemoteSource
import app.remove.scan.RemoteDataSource
import app.repository.SnapBGRepository
import ixvelio.app.remove.screen.picker.ImagePickerViewModel2
import app.aitools.ProcessorFactory
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ObjectMaskProcessor
import coil.Coil
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.di3.ViewModelDefinitions
import app.di3.DefinitionFactory

/**
 * The main editor: its view model (ViewModelDefinitions kind 15) with a fresh history (kind 12), and
 * the factory of the processors the assistant runs (AppModule's single).
 */
val editorModule = module {
    single {
        ProcessorFactory(
            androidContext(), Coil.imageLoader(androidContext()), get(),
            get(), get(), get(),
        )
    }
    single { SnapBGRepository(get()) }
    single(definition = definitionOf<ObjectMaskProcessor>(DefinitionFactory(22)))
    factory(definition = definitionOf<EditHistory>(ViewModelDefinitions(12)))
    // The on-device text classifier is not shipped here: preparing it has nothing to load.
    single<ObjectSegmenter> { object : ObjectSegmenter { override suspend fun prepare() {} } }
    single { EditorToolRepository(get()) }
    viewModel(definition = definitionOf<EditorViewModel>(ViewModelDefinitions(15)))
}
