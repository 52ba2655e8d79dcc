package ixvelio.app.remove.screen.removebg.editbackground

/** The background list of [EditBackgroundFragment]: items select a background, the upload item opens the picker. */
internal class FragmentBackgroundCallbacks(
    private val fragment: EditBackgroundFragment
) : BackgroundSelectionController.Callbacks {

    override fun onColorPickerClick() {}

    override fun onColorClick(type: ColorPalette, itemId: String) = fragment.viewModel.selectBackground(type, itemId)

    override fun onPhotoPickerClick() = ImagePickerClickHandler(fragment).launchImagePicker()

    override fun onPhotoClick(type: Photo, itemId: String) = fragment.viewModel.selectBackground(type, itemId)
}
