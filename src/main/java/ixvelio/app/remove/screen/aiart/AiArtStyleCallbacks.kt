package ixvelio.app.remove.screen.aiart

/** The style list's callbacks: the controller reaches the activity through them. */
class AiArtStyleCallbacks(val activity: AiArtActivity) : AiArtStyleEpoxyController.Callbacks
