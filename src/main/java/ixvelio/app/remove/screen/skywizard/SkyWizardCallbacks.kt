package ixvelio.app.remove.screen.skywizard

/** The preset strip's callbacks: the controller hands taps to [activity]. */
class SkyWizardCallbacks(val activity: SkyWizardActivity) : SkyBackgroundSelectionController.Callbacks
