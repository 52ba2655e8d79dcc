/*
 * Shows six demo pictures from the app's assets and opens the editor for whichever one is tapped,
 * passing its position 0 to 5 as the step. onCreateView inflates the layout and builds the
 * binding. onViewCreated loads the images and attaches the click handlers. onDestroyView drops the
 * binding. binding2 can therefore only be read between onCreateView and onDestroyView.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import coil.load
import databinding.FragmentImageSelectionBinding
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import app.eraser.ui.ToEditorAction

class ImageSelectionFragment :
    Fragment(){

  /**
   * Set only in onCreateView and cleared in onDestroyView, so the fragment holds no views once
   * they are destroyed.
   */
  private var binding: FragmentImageSelectionBinding?=null

  /**
   * requireNotNull throws IllegalArgumentException if this is read before onCreateView or after
   * onDestroyView.
   */
  private val binding2: FragmentImageSelectionBinding get() = requireNotNull(binding)

  /**
   * The step is the tapped image's position: the third image passes 2, so the editor's argument
   * matches the order of the six images.
   */
  fun navigateToStep(step: Int) {
    findNavController().navigate(ToEditorAction(step))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (binding2.b as ShapeableImageView).load(
      "file:///android_asset/supererase/images/super_earse_demo_1.webp"
    )
    (binding2.c as ShapeableImageView).load(
      "file:///android_asset/supererase/images/super_earse_demo_2.webp"
    )
    (binding2.d as ShapeableImageView).load(
      "file:///android_asset/supererase/images/super_earse_demo_3.webp"
    )
    (binding2.e as ShapeableImageView).load(
      "file:///android_asset/supererase/images/super_earse_demo_4.webp"
    )
    (binding2.f as ShapeableImageView).load(
      "file:///android_asset/supererase/images/super_earse_demo_5.webp"
    )
    (binding2.g as ShapeableImageView).load(
      "file:///android_asset/supererase/images/super_earse_demo_6.webp"
    )
    (binding2.b as ShapeableImageView).setOnClickListener {
      navigateToStep(0)
    }
    (binding2.c as ShapeableImageView).setOnClickListener {
      navigateToStep(1)
    }
    (binding2.d as ShapeableImageView).setOnClickListener {
      navigateToStep(2)
    }
    (binding2.e as ShapeableImageView).setOnClickListener {
      navigateToStep(3)
    }
    (binding2.f as ShapeableImageView).setOnClickListener {
      navigateToStep(4)
    }
    (binding2.g as ShapeableImageView).setOnClickListener {
      navigateToStep(5)
    }
    (binding2.h as Toolbar).setNavigationOnClickListener {
      // The toolbar's navigation icon pops this destination instead of finishing the activity.
      findNavController().navigateUp()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_image_selection, container, false)

    // Binds the layout's views; the first missing one is reported below.
    var id = R.id.image1
    // Each lookup leaves the block on null with id still naming the view that failed. When all
    // lookups succeed, the return inside the block exits onCreateView, so the code after the block
    // runs only on failure.
    run {
      val image1 = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
      id = R.id.image2
      val image2 = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
      id = R.id.image3
      val image3 = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
      id = R.id.image4
      val image4 = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
      id = R.id.image5
      val image5 = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
      id = R.id.image6
      val image6 = ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
      id = R.id.title
      // The title is checked for presence but is not passed to the binding.
      ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.toolbar
      val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id) ?: return@run
      binding = FragmentImageSelectionBinding(view as ConstraintLayout, image1, image2, image3, image4, image5, image6, toolbar)
      // Returns the binding's ConstraintLayout as this fragment's view.
      return binding2.a as ConstraintLayout
    }
    // Reached only after a failed lookup: if image3 is absent, id is still R.id.image3 and its
    // resource name is put in the message.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
