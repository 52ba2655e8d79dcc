package ixvelio.app.remove.screen.picker.ui

import androidx.lifecycle.ViewModel

/** The asset picker's media-permission screen state; the picker holds it but reads nothing yet. */
class AssetPickerMediaPermissionViewModel : ViewModel()
