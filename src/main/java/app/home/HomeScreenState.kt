package app.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State the home activity keeps across recompositions: whether the service list is expanded.
 */
class HomeScreenState {
    var expanded by mutableStateOf(false)
}
