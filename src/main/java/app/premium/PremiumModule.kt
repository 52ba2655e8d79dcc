package app.premium

import app.ads.ConsentManager
import app.popup.SelectTierViewModel
import app.remove.setting.LoadHairDataJob
import app.settings.account.AccountViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.di3.ViewModelDefinitions
import signin.SignInViewModel

/** The premium plan screen's view model; the settings screen's view model and consent manager; login's and account's view models; the tier choice's view model. */
val premiumModule = module {
    viewModel(definition = di.definitionOf<PremiumViewModel>(ViewModelDefinitions(21)))
    viewModel { LoadHairDataJob() }
    single { ConsentManager(androidContext()) }
    viewModel(definition = di.definitionOf<SignInViewModel>(ViewModelDefinitions(17)))
    viewModel(definition = di.definitionOf<AccountViewModel>(ViewModelDefinitions(18)))
    viewModel { SelectTierViewModel() }
}
