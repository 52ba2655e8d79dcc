package app.premium

/** How the premium plan screen is shown; the "screen_mode" extra is an ordinal into these. */
enum class ScreenMode {
    POPUP,
    LIMITED_DEAL,
    NORMAL,
    FORCE_PRO
}
