/*
 * Groups four unrelated callbacks, and `kind` decides how f2, f3 and the argument are cast. Kind 0
 * ignores the argument and builds a PlayerView for an ExoPlayer. Kind 1 shows a LoadingState on a
 * BaseFragment or closes a BaseActivity. Kind 2 passes a tagged value to an ErrorSink. The default
 * branch adds service models to an Epoxy controller, sized by how many services there are.
 */
package app.painting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.error.CloseLoadingState
import app.error.LoadingState
import app.error.MessageLoadingState
import app.error.ProgressLoadingState
import app.layout.SizeClass
import app.popup.SaveFinishDialog
import app.remove.service.ServiceItem
import app.remove.ui2.BaseActivity
import screens.BaseFragment
import app.support.DescriptorUtils
import app.util2.ErrorSink
import app.util2.TaggedHolderValue
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.R

internal class PickerCallbacks(
    private val kind: Int,
    private val f2: Any?,
    private val f3: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Inflated without a parent, so the layout params are set by hand further down.
            val view = LayoutInflater.from(f2 as Context).inflate(R.layout.asset_picker_player_view, null as ViewGroup?, false)
            if (view != null) {
                val typedView = view as PlayerView
                typedView.setResizeMode(1)
                typedView.setUseController(true)
                // Fills the width (-1) and wraps the height (-2) inside a FrameLayout.
                typedView.setLayoutParams(android.widget.FrameLayout.LayoutParams(-1, -2))
                typedView.setPlayer(f3 as ExoPlayer)
                // The controller is shown at once and stays up: it does not hide on touch, does
                // not auto-show, and has a 100000 ms timeout.
                typedView.setControllerHideOnTouch(false)
                typedView.setControllerAutoShow(false)
                typedView.setControllerShowTimeoutMs(100000)
                typedView.showController()
                typedView
            } else {
                // A null inflate result ends in an exception named "rootView".
                throw NullPointerException("rootView")
            }
        }


        1 -> {
            val loadingState = p1 as LoadingState
            val recyclerView = f2 as BaseFragment
            // Any LoadingState other than these three is ignored.
            when (loadingState) {
                is ProgressLoadingState -> {
                    DescriptorUtils.showProgress(recyclerView, loadingState.value)
                }

                is MessageLoadingState -> {
                    val string = recyclerView.getString(loadingState.messageRes)
                    recyclerView.showMessage(string, loadingState.type)
                }

                is CloseLoadingState -> {
                    (f3 as BaseActivity).closeScreen()
                }

                else -> {}
            }
            Unit
        }
        2 -> {
            // Only the wrapped value reaches the sink, not the holder.
            val item = (f3 as TaggedHolderValue).value
            (f2 as ErrorSink).accept(item)
            Unit
        }
        else -> {
            val epoxyController = p1 as EpoxyController
            val items = f2 as List<ServiceItem>
            // Spans come from a 12-unit row. One item gets 12 and two get 6 each, both at MEDIUM
            // size. An empty list never enters the loop, so 12/0 is never evaluated.
            if (items.size < 3) {
                val items2 = items.iterator()
                while (items2.hasNext()) {
                    (f3 as SaveFinishDialog).addServiceModel(epoxyController, items2.next(), 12 / items.size, SizeClass.MEDIUM)
                }
            } else if (items.size == 3) {
                val items3 = items.iterator()
                while (items3.hasNext()) {
                    (f3 as SaveFinishDialog).addServiceModel(epoxyController, items3.next(), 4, SizeClass.SMALL)
                }
            } else {
                // Four or more items get span 3, so four fit in each 12-unit row.
                val it = items.iterator()
                while (it.hasNext()) {
                    (f3 as SaveFinishDialog).addServiceModel(epoxyController, it.next(), 3, SizeClass.SMALL)
                }
            }
            Unit
        }
    }
}
