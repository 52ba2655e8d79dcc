package ixvelio.app.remove.screen.video.picker

/** What the album list reports to: the picker activity. */
interface PickerListener

/** What the video grid reports to: the picker activity. */
interface ConfirmDialogAction
