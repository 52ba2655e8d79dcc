package di

import app.enhance.EnhanceViewModel
import app.restoration.RestorationViewModel
import coil.Coil
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The enhance part's view models: enhance image, restoration. */
val enhanceModule = module {
    viewModel { EnhanceViewModel(get(), get(), androidContext(), get(), Coil.imageLoader(androidContext())) }
    viewModel { RestorationViewModel(get(), get(), androidContext(), get()) }
}
