package di

import app.remove.scan.RemoteDataSource
import ixvelio.app.remove.screen.aiart.AnimeViewModel
import ixvelio.app.remove.screen.aihair.HairAiViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The AI tool screens' view models. */
val aiToolsModule = module {
    viewModel { HairAiViewModel(get(), get(), androidContext(), get()) }
    single { RemoteDataSource(get()) }
    viewModel { AnimeViewModel(get(), get(), androidContext(), get(), get()) }
}
