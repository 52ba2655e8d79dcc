/*
 * Runs one of several unrelated UI and media tasks as a Runnable, with the integer kind choosing
 * the branch and target supplying the object that branch works on. Each branch casts target to the
 * type it expects, so the kind and target must match or run throws ClassCastException. The
 * branches send an analytics event, apply pending paywall state, time out a timer, attach click
 * listeners to scanned views, scroll a template menu to its selection, count down media codec
 * flushes, sync a toggle pair, apply queued text-input commands and re-render the background
 * editor.
 */
package app.ui.dispatch

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.b3_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.billingclient.api.p_2
import binding.TemplateMenuBinding
import codec.MediaCodecCallback
import crashguard.CrashGuard
import deferred.LazyValue
import ime.ImeHolder
import insets.InsetsController
import keyboard.KeyboardHolder
import java.lang.ref.Reference
import java.util.ArrayList
import kotlin.jvm.internal.l_2
import ixvelio.app.remove.screen.editor.customview.TemplateMenuView
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem
import textinput.InputCommand
import textinput.InputController
import timer.Controller
import timer.TimerState
import toggle.ToggleController
import uistate.PaywallUiStateKt
import viewcheck.SensitiveViewChecker
import viewscan.ClickListenerAttacher
import viewscan.ViewHierarchyUtils
import viewscan.ViewScanner
import viewutil.ActivityViews

/**
 * kind selects the branch in run: values 0 to 7 each have their own branch, and every other value,
 * including negatives, falls through to the editor re-render.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Sends event 1028 to the listeners, then releases them
                val collector = target as AnalyticsCollector
                collector.sendEvent(collector.generateCurrentEventTime(), 1028, ListenerEvent(9))
                collector.listeners.release()
            }
            1 -> {
                PaywallUiStateKt.applyPending(target as PaywallUiStateKt)
            }
            2 -> {
                val timer = target as TimerState
                // 300000 ms is five minutes, so once the accumulated time reaches that, the
                // controller is flagged as timed out and the count starts again from zero.
                if (timer.elapsedMillis >= 300000L) {
                    (timer.controllerRef.value as Controller).timedOut = true
                    timer.elapsedMillis = 0L
                }
            }
            3 -> {
                val scanner = target as ViewScanner
                // The scan is skipped entirely once CrashGuard has marked ViewScanner as crashing,
                // and any Throwable that escapes the inner block is handed to CrashGuard under
                // ViewScanner.
                if (!CrashGuard.isObjectCrashing(ViewScanner::class.java)) {
                    try {
                        val reference: Reference<*> = scanner.activityReference
                        try {
                            // The activity comes from a Reference, so either lookup can return
                            // null once it is gone, and both results are null-checked before
                            // scanning.
                            val rootView = ActivityViews.getRootView(reference.get() as Activity?)
                            val activity = reference.get() as Activity?
                            if (rootView != null && activity != null) {
                                @Suppress("UNCHECKED_CAST")
                                for (view in ViewHierarchyUtils.getClickableViews(rootView) as ArrayList<View>) {
                                    // Views judged sensitive never get a listener, whatever their
                                    // text.
                                    if (SensitiveViewChecker.isSensitive(view)) {
                                        continue
                                    }
                                    val text = ViewHierarchyUtils.getText(view)
                                    // Only views whose text has 1 to 300 characters get a
                                    // listener, so an empty label or one of 301 characters is
                                    // skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        ClickListenerAttacher.attach(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Scanning failures are ignored
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ViewScanner::class.java, e)
                    }
                }
            }
            4 -> {
                val menuView = target as TemplateMenuView
                try {
                    val controller = menuView.controller
                    val binding: TemplateMenuBinding = menuView.binding
                    // The selection is cast as nullable, and a missing selection ends the branch
                    // below without scrolling.
                    val selectedItem = controller.selectedItem as TemplateItem?
                    // Position of the selected template in the list, -1 if absent
                    var index = 0
                    val iterator = menuView.controller.items.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        val id = (iterator.next() as TemplateItem).template.id
                        // Items are matched by template id, so with items whose ids are a, b and c
                        // and b selected, the loop stops with index 1.
                        if (id == selectedItem?.template?.id) {
                            break
                        }
                        index++
                    }
                    // Nothing scrolls without a selection or when the selection is not in the
                    // list, and l_2.Y also ends the branch when it returns true.
                    if (selectedItem == null || index == -1 || l_2.Y(binding.recyclerView as EpoxyRecyclerView, index)) {
                        return
                    }
                    val layoutManager: LinearLayoutManager = menuView.layoutManager
                    // Scrolls so that the selected item sits 100 pixels from the start edge of the
                    // list.
                    layoutManager.scrollToPositionWithOffset(index, 100)
                    val recyclerView: View = binding.recyclerView as EpoxyRecyclerView
                    // The first visible position is read right away only when layout is finished
                    // and none is pending, so it never comes from a stale layout; otherwise a
                    // layout-change listener is added instead.
                    if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
                        TemplateMenuView.updateVisiblePosition(menuView, layoutManager.findFirstVisibleItemPosition())
                        return
                    }
                    recyclerView.addOnLayoutChangeListener(b3_2(menuView, 7))
                } catch (e: Throwable) {
                    // Any failure in this branch is passed to p_2.l instead of being thrown.
                    p_2.l(e)
                }
            }
            5 -> {
                val callback = target as MediaCodecCallback
                // All codec state is read and written under callback.lock, and the inner
                // synchronized on the same lock simply re-enters it because JVM monitors are
                // reentrant.
                synchronized(callback.lock) {
                    // After shutdown the branch does nothing and leaves the count unchanged.
                    if (!callback.isShutdown) {
                        callback.pendingFlushCount -= 1L
                        val count = callback.pendingFlushCount
                        // Only the run that brings the count to exactly zero flushes: with two
                        // flushes pending, the first run leaves 1 and the second reaches 0 and
                        // calls flushInternal. A count below zero means more runs than pending
                        // flushes, and it is recorded as internalException instead.
                        if (count <= 0L) {
                            if (count < 0L) {
                                val e = IllegalStateException()
                                synchronized(callback.lock) {
                                    callback.internalException = e
                                }
                            } else {
                                callback.flushInternal()
                            }
                        }
                    }
                }
            }
            6 -> {
                val controller = target as ToggleController
                val group = controller.group
                val enabled = controller.enabled
                // Both halves of the group get the same enabled value, which is read once from the
                // controller.
                group.first.setState(enabled)
                group.second.setState(enabled)
            }
            7 -> {
                val controller = target as InputController
                controller.frameCallback = null
                val queue = controller.commandQueue
                val size = queue.size
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // The queued commands are folded in order into two final decisions, and null means
                // no command set that decision.
                if (size > 0) {
                    val content = queue.content
                    var index = 0
                    do {
                        val command = content[index] as InputCommand
                        // Starting input also shows the keyboard, stopping it hides the keyboard
                        when (command.ordinal) {
                            0 -> {
                                startInput = true
                                showKeyboard = startInput
                            }
                            1 -> {
                                startInput = false
                                showKeyboard = startInput
                            }
                            // Show and hide count only while input has not been stopped: the queue
                            // [start, hide] ends with startInput true and showKeyboard false,
                            // while [stop, show] keeps showKeyboard false.
                            2, 3 -> if (startInput != false) {
                                showKeyboard = command == InputCommand.ShowKeyboard
                            }
                        }
                    } while (++index < size)
                }
                // The queue is emptied even when it held nothing, so each command is applied at
                // most once.
                queue.clear()
                val holder: ImeHolder = controller.imeHolder
                // When starting, input is restarted before the keyboard is shown, and when
                // stopping, it is restarted after the keyboard is hidden.
                if (startInput == true) {
                    ((holder.managerLazy as LazyValue).value as InputMethodManager).restartInput(holder.view as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((holder.keyboardHolder as KeyboardHolder).insetsController as InsetsController).show()
                    } else {
                        ((holder.keyboardHolder as KeyboardHolder).insetsController as InsetsController).hide()
                    }
                }
                if (startInput == false) {
                    ((holder.managerLazy as LazyValue).value as InputMethodManager).restartInput(holder.view as View)
                }
            }
            else -> {
                // Redraws the editor from the state it currently holds.
                val editorView = target as RemoveBackgroundEditorView
                editorView.render(editorView.currentState)
            }
        }
    }
}
