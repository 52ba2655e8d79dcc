/*
 * Shows the before and after result of a demo erase, with options to save, pick a new photo or go
 * home. onCreate asks the PaywallMode view model for the output bitmap of args.index and creates
 * the image picker. onViewCreated wires the buttons and a press-and-hold compare on the image
 * container. It also collects two flows: uiState goes to SaveResultCollector, and state dims the
 * root while Loading and shows the bitmap once Loaded.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import databinding.FragmentSuperEraseResultBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import extensions.launchOnLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import supererase.PaywallMode
import app.eraser.ui.SuperEraseResultFragmentArgs
import app.eraser.ui.SaveResultCollector

class SuperEraseResultFragment : Fragment() {

    private var binding: FragmentSuperEraseResultBinding? = null


    internal val binding2: FragmentSuperEraseResultBinding get() = requireNotNull(binding)

    /**
     * Resolved lazily through Koin; its state flow has Loading and Loaded cases, handled in
     * onViewCreated.
     */
    internal val viewModel by viewModel<PaywallMode>()
    /**
     * Lives from onCreate to onDestroy; the safe call in the click handler does nothing while it
     * is null.
     */
    private var pickerNavigator: ImagePickerLauncher? = null

    private val args by navArgs<SuperEraseResultFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initOutputBitmap(args.index)
        // The host must be a BaseActivity; any other host throws ClassCastException here.
        pickerNavigator = ImagePickerLauncher(requireActivity() as BaseActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_super_erase_result, container, false)

        // Binds the layout's views; the first missing one is reported below.
        var id = R.id.back_to_home
        run {
            val backToHome = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.image_container
            val imageContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.img_after
            val imgAfter = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.img_before
            val imgBefore = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.result_subtitle
            // The subtitle, like the title below, is checked for presence but not kept in the
            // binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.save
            val save = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.select_photo
            val selectPhoto = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = R.id.title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            binding = FragmentSuperEraseResultBinding(view as ConstraintLayout, backToHome, imageContainer, imgAfter, imgBefore, save, selectPhoto)
            // Returns the binding's ConstraintLayout, the same view later dimmed and searched for
            // img_after.
            return binding2.b as ConstraintLayout
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy, not onDestroyView, to match its creation in onCreate.
        pickerNavigator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding2.d as TextView).setOnClickListener {
            // Finishes the whole host activity instead of popping this fragment.
            requireActivity().finish()
        }
        (binding2.h as MaterialButton).setOnClickListener {
            pickerNavigator?.launch({ it }, true)
        }
        // Hides the result while the container is held, so the original shows through.
        (binding2.c as FrameLayout).setOnTouchListener { _, event ->
            val imgAfter = (binding2.b as ConstraintLayout).findViewById<ImageView>(R.id.img_after)!!
            // actionMasked ignores the pointer index. Only DOWN, UP and CANCEL change visibility;
            // MOVE and other actions leave it as it is.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> imgAfter.visibility = View.INVISIBLE
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> imgAfter.visibility = View.VISIBLE
            }
            // Consuming every event keeps the gesture here, so the UP or CANCEL that makes the
            // result visible again arrives after the DOWN.
            true
        }
        (binding2.g as TextView).setOnClickListener {
            // Only starts the save; its outcome arrives through uiState and is handled by
            // SaveResultCollector.
            viewModel.saveResult()
        }
        launchOnLifecycle { viewModel.uiState.collect { SaveResultCollector(this@SuperEraseResultFragment).collect(it) } }
        launchOnLifecycle {
            viewModel.state.collect { state ->
                when (state) {
                    // While loading, the root is drawn at 10 percent opacity; Loaded restores full
                    // opacity and sets the bitmap on img_after.
                    PaywallMode.State.Loading -> {
                        (binding2.b as ConstraintLayout).alpha = 0.1f
                    }

                    is PaywallMode.State.Loaded -> {
                        (binding2.b as ConstraintLayout).alpha = 1f
                        (binding2.b as ConstraintLayout).findViewById<ImageView>(R.id.img_after)!!
                            .setImageBitmap(state.bitmap)
                    }
                }
            }
        }
    }
}
