package ixvelio.app.remove.screen.blurbg

/** The blur filter list's callback: the screen whose view model and slider a tapped card acts on. */
class BlurBgCallback(val activity: BlurBgActivity) : BlurEpoxyController.Callback
