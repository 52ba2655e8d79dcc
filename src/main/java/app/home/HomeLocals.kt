package app.home

import androidx.compose.runtime.staticCompositionLocalOf

/** The home activity's [HomeScreenState], provided around the home content. */
val LocalHomeState = staticCompositionLocalOf<HomeScreenState> { error("no home state provided") }

/** The home activity's [HomeActions], provided around the home content. */
val LocalHomeActions = staticCompositionLocalOf<HomeActions> { error("no home actions provided") }
