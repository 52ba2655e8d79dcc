/*
 * Registers the template-browsing and layer-editing screens in Koin. Two singles, the remote
 * template source and the Unsplash repository, are shared by every screen, and the view models are
 * kept per ViewModelStoreOwner. All entries but the last come by index from the app.di3 definition
 * objects, and the last is built inline.
 */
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
import app.di3.DefinitionFactory
import app.di3.DefinitionFactory2

/** The templates browser: its remote source and view models. */
val templatesModule = module {
    single(definition = definitionOf<MelvoVanRemoteSource>(DefinitionFactory(26)))
    viewModel(definition = definitionOf<HomeListViewModel>(DefinitionFactory2(19)))
    viewModel(definition = definitionOf<TemplateCategoryViewModel>(DefinitionFactory2(20)))
    viewModel(definition = definitionOf<TemplateListViewModel>(DefinitionFactory2(18)))
    single(definition = definitionOf<UnsplashRepository>(DefinitionFactory(25)))
    viewModel(definition = definitionOf<StockViewModel>(DefinitionFactory2(28)))
    viewModel(definition = definitionOf<ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel>(DefinitionFactory2(25)))
    viewModel(definition = definitionOf<EditorViewModel>(DefinitionFactory2(24)))
    viewModel(definition = definitionOf<kx.CollectionViewModel>(DefinitionFactory2(26)))
    viewModel(definition = definitionOf<layereditor.LayerEditorViewModel>(DefinitionFactory2(23)))
    viewModel(definition = definitionOf<ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryViewModel>(ViewModelDefinitions(1)))
    // The arguments are positional: the first and third are resolved by type at creation, and the
    // second is the context given to startKoin.
    viewModel { app.compose.editor.PickerViewModel(get(), androidContext(), get()) }
}
