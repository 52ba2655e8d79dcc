/*
 * Turns each loading state into changes on the enhance screen. Loading and Content switch between
 * the loading view and the content. Content can also inflate a tutorial. RemoveObjects clears the
 * face controller and requests the models again. The two error states open their dialogs, and
 * NoFaces greys the option labels and shows a message. Finish and Start leave the screen
 * unchanged.
 */
package app.enhance

import android.view.View
import androidx.core.content.ContextCompat
import app.popup.MessageDialog
import prefs.Prefs
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import state.LoadingState
import state.LoadingStates
import util.readBoolean
import util.revealContent

class EnhanceStateCollector(
  private val activity: EnhanceImageActivity
) {
  suspend fun collect(it: LoadingState) {
    when (it) {
      LoadingStates.Loading -> {
        activity.binding.loadingView.visibility = View.VISIBLE
        activity.binding.contentView.visibility = View.GONE
      }

      LoadingStates.Content -> {
        activity.binding.loadingView.visibility = View.GONE
        activity.revealContent()

        // The tutorial is shown while either the slider tutorial or the models tutorial has not
        // been marked as shown.
        if (!Prefs.shared().readBoolean("SHOWN_ENHANCE_SLIDER_TUTORIAL", false) ||
          !Prefs.shared().readBoolean("SHOWN_ENHANCE_MODELS_TUTORIAL", false)
        ) {
          // The listener is set before inflate so that it is in place when the stub inflates.
          activity.binding.tutorialStub.setOnInflateListener(
            TutorialInflateListener(activity)
          )
          // A ViewStub can be inflated only once, and a null tutorialBinding is taken to mean it
          // has not been inflated yet.
          if (activity.tutorialBinding == null) {
            activity.binding.tutorialStub.inflate()
          }
        }
      }

      LoadingStates.RemoveObjects -> {
        activity.faceController.clear()
        activity.vm.getModels()
      }

      LoadingStates.ApiError -> {
        activity.showApiErrorDialog()
      }

      LoadingStates.InternetError -> {
        activity.showInternetErrorDialog()
      }

      LoadingStates.NoFaces -> {
        activity.optionTextViews.forEach { textView ->
          textView.setTextColor(
            ContextCompat.getColor(activity, R.color.ink400)
          )
        }
        // The dialog has no title, no positive option and a negative option only, and it cannot be
        // dismissed by cancelling.
        MessageDialog().apply {
          message = this@EnhanceStateCollector.activity.getString(
            R.string.popup_no_detected_faces_body
          )
          title = ""
          negativeButton = null
          negativeOption = com.facebook.internal.e0_2(
            this@EnhanceStateCollector.activity, 21
          )
          isCancelable = false
          positiveButton = null
          gravity = 17
          positiveOption = null
        }.show(activity.supportFragmentManager, null)
      }

      LoadingStates.Finish -> {

      }

      LoadingStates.Start -> {}
    }
  }

}
