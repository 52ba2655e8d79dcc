package ixvelio.app.remove.screen.minebex.bottommenu.layout

/** The layout menu's listener as MineBexCallbacks names it; the compiled menu reports through its own lambdas. */
interface LayoutCallbacks
