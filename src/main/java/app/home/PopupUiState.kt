/*
 * Holds popups, empty by default; of stores the given ArrayList directly.
 */
package app.home

data class PopupUiState(

    val popups: List<Any> = emptyList(),

) {
    companion object {
        @JvmStatic
        fun of(list: ArrayList<Any>): PopupUiState = PopupUiState(list)
    }
}
