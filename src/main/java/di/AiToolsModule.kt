/*
 * Registers the AI tool screens' view models with Koin, plus one RemoteDataSource as a single
 * shared by everything that gets it. A viewModel entry gives each ViewModelStoreOwner its own
 * instance. Every definition comes from definitionOf with a factory object and an int. The int is
 * read per factory class, so 6 given to ScreenViewModelDefinitions and 6 given to
 * ViewModelDefinitions produce different view models.
 */
package di

import app.di3.ScreenViewModelDefinitions
import app.di3.ViewModelDefinitions
import app.di3.DefinitionFactory
import app.di3.DefinitionFactory2
import app.remove.scan.RemoteDataSource
import ixvelio.app.remove.screen.aiart.AnimeViewModel
import ixvelio.app.remove.screen.aihair.HairAiViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import app.restyle.RestyleViewModel
import ixvelio.app.remove.screen.blurbg.BlurBackgroundViewModel
import galtavik.state.GaltaVikViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The AI tool screens' view models. */
val aiToolsModule = module {
    viewModel(definition = definitionOf<HairAiViewModel>(ScreenViewModelDefinitions(5)))
    single(definition = definitionOf<RemoteDataSource>(DefinitionFactory(17)))
    viewModel(definition = definitionOf<AnimeViewModel>(ScreenViewModelDefinitions(6)))
    viewModel(definition = definitionOf<SkyWizardViewModel>(DefinitionFactory2(8)))
    viewModel(definition = definitionOf<RestyleViewModel>(ViewModelDefinitions(6)))
    viewModel(definition = definitionOf<BlurBackgroundViewModel>(ViewModelDefinitions(26)))
    viewModel(definition = definitionOf<GaltaVikViewModel>(ViewModelDefinitions(22)))
}
