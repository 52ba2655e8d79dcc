package app.ui.compose

import androidx.lifecycle.ViewModel

/** DefinitionFactory2 kind 13's view model; the first commit names no screen or member of it. */
class ComposeViewModel : ViewModel()
