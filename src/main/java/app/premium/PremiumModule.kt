package app.premium

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The premium plan screen's view model. */
val premiumModule = module {
    viewModel { PremiumViewModel(get(), get(), androidApplication(), get()) }
}
