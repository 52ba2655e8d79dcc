/*
 * Hosts the profile photo editor: it inflates the layout, attaches two lazily created Epoxy lists
 * for background colors and print sizes, and routes view-model flows and clicks into
 * ProfilePhotoCallback branches picked by numeric id. Photo state sets the selected size and
 * reshapes the photo card through applyRatio, which uses getBarPosition to decide which edge the
 * photo is pinned to. Saving combines the selected color, the selected size and that anchor into a
 * ProfilePhotoSaveRequest for the view model.
 */
package ixvelio.app.remove.screen.profilephoto

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import clicks.setOnSingleClickListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ActivityProfilePhotoBinding
import app.remove.ui2.BaseEditorActivity
import app.error.ProcessRequest
import flow.launchWhenCreated
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.data.ProfilePhotoConfig
import views.applyWindowInsets

class ProfilePhotoActivity : BaseEditorActivity() {
    private val viewModelLazy = viewModel<NorviTraViewModel>()

    override val viewModel: NorviTraViewModel get() = viewModelLazy.value

    /**
     * Unsynchronized lazy: the binding is first created by setContentView in onCreate, and every
     * access must stay on the main thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ActivityProfilePhotoBinding.inflate(layoutInflater)
    }

    override fun setupObservers() {
        // Ids 0, 1 and 2 must match the photo-state, save-result and loading branches in
        // ProfilePhotoCallback.invoke.
        viewModel.photoState.launchWhenCreated(this, ProfilePhotoCallback(this, 0))

        viewModel.saveResultState.launchWhenCreated(this, ProfilePhotoCallback(this, 1))

        viewModel.isLoadingState.launchWhenCreated(this, ProfilePhotoCallback(this, 2))
    }

    val binding: ActivityProfilePhotoBinding get() = bindingLazy.value

    /**
     * Runs from onCreate after setContentView; reading colorControllerLazy and ratioControllerLazy
     * here creates both controllers.
     */
    override fun onSetup() {
        binding.header.applyWindowInsets()

        binding.rvColors.setController(colorControllerLazy.value)
        binding.rvColors.setItemSpacingDp(8)

        binding.rvRatios.setController(ratioControllerLazy.value)
        binding.rvRatios.setItemSpacingDp(8)

        setupBottomBar(binding.bottomBar, R.string.home_all_tool_passport_maker)
    }

    val colorControllerLazy = lazy {
        // The cast throws ClassCastException if the factory for id 0 yields a different controller
        // type.
        ProfilePhotoControllerFactory(this@ProfilePhotoActivity, 0).invoke() as ProfilePhotoColorEpoxyController
    }

    val ratioControllerLazy = lazy {
        ProfilePhotoControllerFactory(this@ProfilePhotoActivity, 1).invoke() as ProfilePhotoRatioEpoxyController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The view model is initialised from the launching intent before the lists and click
        // handlers are attached.
        viewModel.initViewModel(intent)
        onSetup()
        // Ids 3 and 4 select the back branch (finish) and the retry branch (requestRemoveImage).
        binding.btnBack.setOnSingleClickListener(ProfilePhotoCallback(this, 3))
        binding.btnRetry.setOnSingleClickListener(ProfilePhotoCallback(this, 4))

        Firebase.analytics.logEvent("PROFILE_PHOTO", Bundle())
    }

    override val bottomBar: EditorBottomBar get() = binding.bottomBar

    override fun saveCroppedImage() {
        val color = colorControllerLazy.value.selectedItem
        val ratio = ratioControllerLazy.value.selectedItem

        // With either a color or a size unselected, no request is sent.
        if (color != null && ratio != null) {
            viewModel.requestMakePassportPhoto(
                request = ProfilePhotoSaveRequest(
                    color = color,
                    ratio = ratio,
                    position = getBarPosition(),
                )
            )
        }
    }

    // Anchors the photo to the bottom when it is at least as wide as the selected size, otherwise to the top.
    fun getBarPosition(): PhotoBarPosition {
        // Without a known photo aspect ratio or a selected size, the photo stays bottom-anchored.
        val pos = viewModel.photoState.value?.aspectRatio ?: return PhotoBarPosition.BOTTOM
        val ratio = ratioControllerLazy.value.selectedItem ?: return PhotoBarPosition.BOTTOM

        // Example: photo aspect 0.8 against a 3.5 by 4.5 size (about 0.78) gives BOTTOM; against
        // 3.5 by 3.5 (1.0) gives TOP.
        return if (pos >= (ratio.width.toFloat() / ratio.height.toFloat())) {
            PhotoBarPosition.BOTTOM
        } else {
            PhotoBarPosition.TOP
        }
    }

    fun applyRatio(ratio: ProfilePhotoConfig.ProfilePhotoRatio) {
        // The card takes a ConstraintLayout ratio string such as "3.5:4.5", so its shape follows
        // the chosen print size.
        val value = "${ratio.width}:${ratio.height}"
        binding.cardPhoto.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = value
        }

        // Until the photo's aspect ratio is known, only the card is resized.
        val aspectRatio = viewModel.photoState.value?.aspectRatio ?: return
        binding.ivPhoto.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Each branch pins one edge to the parent and unsets the opposite one, so the photo
            // sits flush against a single edge when its shape differs from the card's.
            when (getBarPosition()) {
                PhotoBarPosition.BOTTOM -> {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                }
                else -> {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }
            }

            // A single number such as "0.8" is read by ConstraintLayout as width divided by
            // height.
            dimensionRatio = aspectRatio.toString()
        }
    }

    override fun onErrorAction(action: ProcessRequest?) {
        // A failed passport build calls requestRemoveImage, the same call the retry button makes;
        // a face-detection failure closes the screen; any other action is ignored.
        when (action) {
            is MakePassportErrorAction -> viewModel.requestRemoveImage()
            is CantDetectFaceErrorAction -> finish()
        }
    }
}
