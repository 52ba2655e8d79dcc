/*
 * Dispatches deferred work to a branch chosen by the constructor's kind, casting the single
 * payload to that branch's type. The branches flush a report batch, send SDK messages and
 * reschedule a heartbeat, complete a completer or signal, report a billing request timeout,
 * rebuild a media view, show the keyboard, and handle GL thread and texture work. Others cover
 * drag state, bottom-sheet settling, fling animation frames, showing an in-app message window and
 * collecting a worker's result. The fling branch reposts this same runnable to keep animating, and
 * the heartbeat branch schedules its next run.
 */
package app.core

import android.graphics.PixelFormat
import android.graphics.Point
import android.opengl.GLES20
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import anim.AnimatorCallback
import banner.SwipeableBinding
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.material.bottomsheet.BottomSheetBehavior
import core.WalkthroughScreen
import dialog.CancelClothDialog
import drag.DragHelper
import flow.Completer
import gesture.FlingHandler
import gl.GlTexture
import gl.GlThread
import inapp.DismissAction
import inapp.ShowMessageTask
import overlay.MessageWindow
import overlay.SwipeTouchListener
import overlay.WindowSwipeTouchListener
import posted.PostedAction
import posted.PostedUpdate
import reports.ReportContext
import sheet.SettleTracker
import signals.Signal
import timing.Deadline
import transport.ReportSender
import updates.UpdateFactory
import util.EnumUtils
import worker.WorkerRunner
import zoom.Offset
import zoom.ScrollEvent
import zoom.ViewHost

import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

import org.json.JSONException

// Runs one of several deferred actions, chosen by kind.
class DispatchRunnable : Runnable {

    /**
     * Selects the branch in run(). The payload must be of the type that branch casts to, or run()
     * throws ClassCastException.
     */
    val kind: Int
    val payload: Any

    constructor(payload: Any, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    override fun run() {
        when (kind) {
            0 -> {
                val batcher = payload as ReportBatcher
                // Holding the batcher's monitor makes serialize, send and clear one step relative
                // to other code that synchronises on the same batcher.
                synchronized(batcher) {
                    try {
                        // An empty batch sends nothing. On IOException or JSONException the
                        // pending list is cleared too, so a failed batch is dropped rather than
                        // sent again; other exceptions leave it intact.
                        if ((batcher.pending as ArrayList<Any?>).size > 0) {
                            val report = batcher.serialize(
                                batcher.reportContext as ReportContext,
                                batcher.pending as ArrayList<Any?>
                            )
                            (batcher.sender as ReportSender).send(report)
                            (batcher.pending as ArrayList<Any?>).clear()
                        }
                    } catch (e1: IOException) {
                        (batcher.pending as ArrayList<Any?>).clear()
                    } catch (e1: JSONException) {
                        (batcher.pending as ArrayList<Any?>).clear()
                    }
                }
                return
            }

            1 -> {
                // Wraps the payload string as the message of an open_hook custom message.
                val json = JsonWrapper()
                kotlin.jvm.internal.l_2.x(json, "type", "open_hook")
                kotlin.jvm.internal.l_2.x(json, "message", payload as String)
                SdkMessage(0, json, "CustomMessage.controller_send").send()
                return
            }

            2 -> {
                // The heartbeat message is sent on every run. The next run is scheduled only once
                // the SDK is initialised, with the controller's heartbeat interval as the delay.
                SdkMessage("AdColony.heartbeat", 1).send()
                val heartbeat = payload as Heartbeat
                if (WalkthroughScreen.isInitialized()) {
                    val deadline = Deadline(WalkthroughScreen.controller().heartbeatInterval)
                    val task = DeferredTask(20, heartbeat, deadline)
                    // Stored on the heartbeat before scheduling, so pendingTask already refers to
                    // the task that is about to be queued.
                    heartbeat.pendingTask = task
                    SdkUtils.schedule(task, deadline.remainingMillis())
                }
                return
            }

            3 -> {
                (payload as Completer).complete(null)
                return
            }

            4 -> {
                // The client's l gets 0. The same result object then goes to k, along with the
                // request's d and the EXECUTE_ASYNC_TIMEOUT reason, and finally to the request's
                // c.
                val request = payload as com.android.billingclient.api.u_2
                val client = request.e
                client.l(0)
                val reason = zzie.EXECUTE_ASYNC_TIMEOUT
                val result = com.android.billingclient.api.a0_2.k
                client.k(request.d, result, reason)
                request.c(result)
                return
            }

            5 -> {
                val target3 = payload as MediaView
                // Swaps the media view's implementation: the children are removed and the old
                // component API dropped before a new one is loaded from the view's construction
                // context.
                target3.removeAllViews()

                target3.mAdComponentViewApi = null

                target3.mMediaViewApi = DynamicLoaderFactory.makeLoader(
                    target3.mConstructorParams.context
                ).createMediaViewApi()

                // The new API is attached before initialize() runs with the stored constructor
                // params.
                target3.attachAdComponentViewApi(target3.mMediaViewApi)

                target3.mMediaViewApi.initialize(target3.mConstructorParams, target3
                )
                return
            }

            6 -> {
                // Looks up the input-method service; a null manager fails at the !! below. Flag 1
                // is InputMethodManager.SHOW_IMPLICIT.
                val inputMethodManager =
                    (payload as View).context.getSystemService("input_method") as InputMethodManager?
                inputMethodManager!!.showSoftInput(payload as View, 1)
                return
            }

            7 -> {
                (payload as Signal).fire(null)
                return
            }

            8 -> {
                val glThread = payload as GlThread
                // notify() requires holding the state's monitor, so update and notify share this
                // block. One thread waiting on that state is woken after the update.
                synchronized(glThread.state) {
                    glThread.state.update()
                    (glThread.state as java.lang.Object).notify()
                }
                return
            }

            9 -> {
                val textureIntArray = IntArray(1)
                val target = payload as GlTexture
                textureIntArray[0] = target.textureId
                GLES20.glDeleteTextures(1, textureIntArray, 0)
                // -1 is stored once glDeleteTextures has released the texture name the object
                // held.
                target.textureId = -1
                return
            }

            10 -> {
                (payload as PostedAction).runPosted()
                return
            }

            11 -> {
                (payload as PostedUpdate).runPosted()
                return
            }

            12 -> {
                val dragHelper = payload as DragHelper
                dragHelper.setDragState(0)
                return
            }

            13 -> {
                val task = payload as ShowMessageTask
                val messageWindow = task.display.messageWindow
                val shownBinding = messageWindow.shownBinding
                // A binding counts as shown only when one is recorded and its window view is
                // currently visible. In that case no window is added, but the animation setup
                // below still runs.
                val alreadyShown: Boolean = if (shownBinding == null) false else shownBinding.windowView().isShown
                val binding = task.binding

                if (!alreadyShown) {
                    val activity = task.activity
                    // A finishing activity gets no window, and shownBinding stays as it was.
                    if (!activity.isFinishing) {
                        val config = binding.config()

                        // Width, height, flags and gravity come from the binding's config; the
                        // window is an application panel with a translucent pixel format.
                        val layoutParams = WindowManager.LayoutParams(
                            config.windowWidth.toInt(), config.windowHeight.toInt(),
                            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                            config.windowFlags.toInt(),
                            PixelFormat.TRANSLUCENT
                        )

                        val frame = MessageWindow.visibleFrame(activity)

                        // With top gravity, y is set to the top of the activity's visible frame,
                        // so the window starts at that edge; other gravities leave y at 0.
                        if ((config.gravity.toInt() and Gravity.TOP) == Gravity.TOP) {
                            layoutParams.y = frame.top
                        }

                        // dimAmount only has an effect if the config's flags include the
                        // dim-behind flag.
                        layoutParams.dimAmount = 0.3f
                        layoutParams.gravity = config.gravity.toInt()
                        layoutParams.windowAnimations = 0

                        val windowManager =
                            activity.getSystemService("window") as WindowManager
                        windowManager.addView(
                            binding.windowView(),
                            layoutParams
                        )

                        MessageWindow.visibleFrame(activity)
                        if (binding is SwipeableBinding) {
                            val dismissAction = DismissAction(binding, 7)
                            val touchListener: SwipeTouchListener =
                                if (config.windowWidth.toInt() == ViewGroup.LayoutParams.MATCH_PARENT)
                                    SwipeTouchListener(binding.dialogView(), dismissAction)
                                else
                                    WindowSwipeTouchListener(
                                        binding.dialogView(),
                                        dismissAction, layoutParams, windowManager, binding
                                    )
                            binding.dialogView().setOnTouchListener(touchListener)
                        }
                        // Set only on the path that added the window.
                        messageWindow.shownBinding = binding
                    }
                }

                if (binding.config().animate) {
                    val display = task.display
                    val view = binding.windowView()
                    // Hide the view and shift it off-screen before animating it
                    view.alpha = 0.0f
                    view.measure(-2, -2)
                    // The ordinal picks the offset: 0 shifts left and 1 right by the measured
                    // width, 2 shifts up and 3 down by the measured height, and any other value
                    // shifts up.
                    val point = when (EnumUtils.ordinal(3)) {
                        0 -> Point(view.measuredWidth * -1, 0)
                        1 -> Point(view.measuredWidth, 0)
                        2 -> Point(0, view.measuredHeight * -1)
                        3 -> Point(0, view.measuredHeight)
                        else -> Point(0, view.measuredHeight * -1)
                    }
                    // The move lasts 1 ms, so the view reaches its starting offset almost at once,
                    // with AnimatorCallback kind 3 given the view and the display's animation
                    // callback.
                    view.animate().translationX(point.x.toFloat()).translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(AnimatorCallback(3, view, display.animationCallback))
                }

                return
            }

            14 -> {
                val tracker = payload as SettleTracker
                // The pending flag is cleared before the settle check, whichever path follows.
                tracker.pending = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.M

                // While the drag helper still has settling to do, the tracker is rescheduled with
                // the same target state. Otherwise D receives the target state, but only when the
                // behaviour's L equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.scheduleSettle(tracker.targetState)
                } else if (behavior.L == 2) {
                    behavior.D(
                        (tracker.targetState)
                    )
                }
                return
            }

            15 -> {
                val dialog = payload as CancelClothDialog
                // Clearing the flag before refresh() leaves it false after this run unless refresh
                // sets it again.
                dialog.updatePending = false
                dialog.refresh()
                return
            }

            16 -> {
                val fling = payload as FlingHandler
                // A finished scroller ends the fling: the touch state returns to 0 and long-press
                // detection is re-enabled.
                if (fling.scroller.isFinished) {
                    fling.touchState.setState(0)
                    fling.gestureDetector.setIsLongpressEnabled(true)
                } else {
                    val scroller = fling.scroller
                    // Each frame dispatches a scroll event at the scroller's current position and
                    // posts this runnable for the next animation frame. The loop repeats until the
                    // scroller reports that it has finished.
                    if (scroller.computeScrollOffset()) {
                        val offset = Offset(scroller.currX.toFloat(), scroller.currY.toFloat())
                        val dispatcher = fling.dispatcher
                        dispatcher.dispatch(UpdateFactory.create(ScrollEvent(offset, 2)))
                        (dispatcher.owner.host as ViewHost).container.postOnAnimation(this)
                    }
                }
                return
            }

            else -> {
                val req = payload as WorkerRunner
                try {
                    // get() blocks until the worker's future completes. A null result is not
                    // stored; a non-null one becomes req.result.
                    val result = req.resultFuture.get() as androidx.work.r_2?
                    if (result == null) {
                        androidx.work.t_2.a()
                        val workerName = req.spec.workerName
                    } else {
                        androidx.work.t_2.a()
                        val workerName = req.spec.workerName
                        result.toString()
                        req.result = result
                    }
                } catch (e1: CancellationException) {
                    androidx.work.t_2.a()
                } catch (e2: InterruptedException) {
                    androidx.work.t_2.a()
                } catch (e3: ExecutionException) {
                    androidx.work.t_2.a()
                } finally {
                    // finish() runs on every path, including when get() threw.
                    req.finish()
                }
                return
            }
        }
    }

    constructor(payload: WorkerRunner, debugMessage: String) {
        // No branch matches 17, so run() takes the else branch that handles a WorkerRunner.
        this.kind = 17
        this.payload = payload
    }

}
