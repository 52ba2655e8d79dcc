/*
 * Builds the Epoxy model list for a horizontal strip of background choices, either colours or
 * photos. The three observable properties each request a rebuild whenever they are set, and
 * `buildModels` picks a builder by the current `backgroundType`. Colours give a picker followed by
 * a spacer and item per colour; photos give an optional picker followed by a spacer and item per
 * background. Item clicks go to whatever `callbacks` holds at click time.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class BackgroundSelectionController : EpoxyController() {
    /**
     * `Delegates.observable` runs its handler on every assignment, even one with an unchanged
     * value, so each set schedules a rebuild.
     */
    var backgroundType: BackgroundType? by Delegates.observable<BackgroundType?>(null) { _, _, _ ->
        requestModelBuild()
    }

    var selectedItemId: String? by Delegates.observable<String?>(null) { _, _, _ ->
        requestModelBuild()
    }

    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ ->
        requestModelBuild()
    }

    interface Callbacks {
        fun onColorPickerClick()

        fun onColorClick(type: ColorPalette, itemId: String)

        fun onPhotoPickerClick()

        fun onPhotoClick(type: Photo, itemId: String)
    }

    /**
     * The `when` in `getSelectedPosition` needs no else branch, so `ColorPalette` and `Photo` are
     * the only types and the else here covers only a null type, which leaves the list empty.
     */
    override fun buildModels() {
        when (val bg = backgroundType) {
            is ColorPalette -> buildColorModels(bg)
            is Photo -> buildPhotoModels(bg)
            else -> {}
        }
    }

    private fun getSelectedPosition(
        type: BackgroundType,
        selectedItemId: String?
    ): Int? {
        // Example: colours ["#fff", "#000"] with "#000" selected gives index 1, then (1 + 1) * 2 =
        // 4, which is the list order picker 0, space 1, colour 2, space 3, colour 4.
        var position: Int? = when (type) {
            is ColorPalette ->
                type.colors.indexOf(selectedItemId)

            is Photo -> {
                type.backgrounds.indexOfFirst { it.url == selectedItemId }
            }
        }
        // Both `indexOf` and `indexOfFirst` return -1 when nothing matches, and that includes a
        // null `selectedItemId`.
        if (position == -1) position = null
        return position?.let {
            (it + 1) * 2 // every item follows its own spacer model, after the leading picker
        }
    }

    private fun buildColorModels(colorType: ColorPalette) {
        // An empty palette returns before the picker, so the strip is left with no models at all.
        if (colorType.colors.isEmpty()) return
        BrushMode().apply {
            id("color_picker_item")
            clickListener { _ ->
                callbacks?.onColorPickerClick()
            }
        }.addTo(this)
        colorType.colors.forEach { color ->
            Space8dpViewModel_()
                .id("space_$color")
                .addTo(this)
            ColorItemViewModel_().apply {
                id(color)
                colorType(colorType)
                itemSelected(selectedItemId == color)
                color(color)
                // `model.colorType()` is the palette set a few lines above, so the callback gets
                // back the palette this list was built from.
                clickListener { model, _, _, _ ->
                    callbacks?.onColorClick(model.colorType(), color)
                }
            }.addTo(this)
        }
    }

    private fun buildPhotoModels(photo: Photo) {
        // Only local photo sets get a picker, and the large variant stands in when there are no
        // backgrounds yet.
        if (photo.isLocalPhoto) {
            if (photo.backgrounds.isEmpty()) {
                PhotoPickerLargeModel_()
                    .id("photo_picker_item_large")
                    .clickListener { _ ->
                        callbacks?.onPhotoPickerClick()
                    }
                    .addTo(this)
            } else {
                PhotoPickerModel_()
                    .id("photo_picker_item")
                    .clickListener { _ ->
                        callbacks?.onPhotoPickerClick()
                    }
                    .addTo(this)
            }
        }

        photo.backgrounds.forEach { bg ->
            Space8dpViewModel_()
                .id("space_${bg.url}")
                .addTo(this)
            PhotoItemViewModel_()
                .id(bg.url)
                .itemSelected(selectedItemId == bg.url)
                .photoUrl(bg.url ?: "")
                .thumbnailUrl(bg.thumbnailUrl ?: "")
                .photoType(photo)
                .clickListener { model, _, _, _ ->
                    callbacks?.onPhotoClick(model.photoType(), model.photoUrl())
                }
                .addTo(this)
        }
    }
}
