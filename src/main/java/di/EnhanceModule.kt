package di

import app.enhance.EnhanceViewModel
import coil.Coil
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The enhance part's view models: enhance image. */
val enhanceModule = module {
    viewModel { EnhanceViewModel(get(), get(), androidContext(), get(), Coil.imageLoader(androidContext())) }
}
