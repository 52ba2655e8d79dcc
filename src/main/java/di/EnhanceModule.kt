package di

import app.enhance.EnhanceViewModel
import app.melrotia.MelroTiaViewModel
import app.restoration.RestorationViewModel
import app.remove.ui2.RemoveViewModel
import androidx.room.Room
import app.remove.scan.ConfigRepository
import app.sdk.FileHelper
import app.di3.ScreenViewModelDefinitions
import app.di3.ViewModelDefinitions
import app.di3.DefinitionFactory
import app.di3.DefinitionFactory2
import coil.Coil
import coil.ImageLoader
import ixvelio.app.remove.repository.room.IxveLioDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The enhance part: the database of video tasks, their repository, and the view models of enhance image and restoration. */
val enhanceModule = module {
    single(definition = definitionOf<IxveLioDatabase>(DefinitionFactory(9)))
    single(definition = definitionOf<FileHelper>(DefinitionFactory(16)))
    single(definition = definitionOf<ConfigRepository>(DefinitionFactory(19)))
    single<ImageLoader> { Coil.imageLoader(androidContext()) }
    viewModel(definition = definitionOf<EnhanceViewModel>(ScreenViewModelDefinitions(1)))
    viewModel(definition = definitionOf<RestorationViewModel>(DefinitionFactory2(9)))
    viewModel(definition = definitionOf<MelroTiaViewModel>(ViewModelDefinitions(14)))
    // BaseActivity's own view model, which the video enhancer's screens keep.
    viewModel(definition = definitionOf<RemoveViewModel>(DefinitionFactory2(15)))
}
