package ixvelio.app.remove.screen.minebex.bottommenu.border

/**
 * The border menu's host: the collage screen's menu callbacks (MineBexMenuCallbacks), through
 * which the sliders (app.remove.border) reach the canvas and the view model.
 */
interface BorderMenuHost
