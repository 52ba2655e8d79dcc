/*
 * Immutable restyle UI state that the lambdas replace through copy inside a flow update, so each
 * field has a default.
 */
package app.restyle

import ixvelio.app.remove.data.Effect

data class RestyleUIState(
    val originalImagePath: String = "",
    val restyledImagePath: String = "",
    val selectedStyle: String = "",
    val availableStyles: List<Effect> = emptyList(),
    val saved: Boolean = false,
    val isLoading: Boolean = false,
    val loadingMessageResId: Int? = null,
    val secondaryMessageResId: Int? = null,
)
