package di

import app.insertlayer.sheet.EditorViewModel
import app.melvovan.MelvoVanRemoteSource
import app.melvovan.UnsplashRepository
import app.templatecategory.TemplateCategoryViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import ixvelio.app.remove.melvovan.screen.home.list.HomeListViewModel
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.di3.ViewModelDefinitions

/** The templates browser: its remote source and view models. */
val templatesModule = module {
    single { MelvoVanRemoteSource(get()) }
    viewModel { HomeListViewModel(get(), get(), get(), androidContext(), get()) }
    viewModel { TemplateCategoryViewModel(get(), get(), get(), androidContext(), get()) }
    viewModel { TemplateListViewModel(get(), get(), get(), androidContext(), get()) }
    single { UnsplashRepository(androidContext(), get()) }
    viewModel { StockViewModel(get(), get(), get(), androidContext(), get()) }
    viewModel { ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel(get(), get(), androidContext(), get()) }
    viewModel { EditorViewModel() }
    viewModel { kx.CollectionViewModel(get(), get(), androidContext(), get()) }
    viewModel { layereditor.LayerEditorViewModel(get(), get(), androidContext(), get()) }
    viewModel(definition = definitionOf<ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryViewModel>(ViewModelDefinitions(1)))
    viewModel { app.compose.editor.PickerViewModel(get(), androidContext(), get()) }
}
