package ixvelio.app.remove.screen.removebg.editbackground

import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity

/**
 * The simple picker as the remove-background editor opens it for a new background image: the
 * chosen uri goes back to the editor.
 */
class RemoveBackgroundImagePickerActivity : SimpleImagePickerActivity()
