package app.restoration

/** The result tabs of the restoration screen. */
enum class RestorationTab { IMAGE, VIDEO }
