/*
 * Routes touch events from many screens through one listener, where kind selects a branch and
 * target is cast to the screen or view that branch expects. Most branches implement press-and-hold
 * comparison. They show the original or before image while a finger is down and restore the result
 * on release or cancel, and several log an analytics event on each press. A few branches hand the
 * event to another handler and return false so the touched view still processes it, and one passes
 * that handler's own result back. A target whose type does not match its kind fails at the cast.
 */
package app.listener

import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import h2.a1_2
import java.io.File
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity
import ixvelio.app.remove.screen.blurbg.BlurBgActivity
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity

/**
 * target is held as Any and only typed inside each branch, so a caller must pair each kind code
 * with the matching class; for example kind 1 requires a RemoveObjectActivity, and any code
 * outside 0 to 14 expects a RemoveBackgroundEditorView.
 */
class CompareTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The when result is the onTouch return value. Android only delivers the later events of a
        // gesture to a listener that consumed ACTION_DOWN, so the compare branches must return
        // true to ever see the matching UP or CANCEL.
        return when (kind) {
            0 -> {
                // RemoveBackgroundMainEditorFragment
                val fragment = target as RemoveBackgroundMainEditorFragment
                // Masking with ACTION_MASK strips the pointer index bits, so a second finger
                // arrives as ACTION_POINTER_DOWN or ACTION_POINTER_UP and matches neither case;
                // the compare state follows only the first finger down and the last finger up.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // binding is nullable on this fragment and !! throws if a touch arrives
                        // after it has been cleared, so the listener must only be attached while
                        // the fragment's views exist.
                        fragment.binding!!.editorView.setOriginalImageVisible(true)
                        fragment.binding!!.compareButton.isPressed = true
                        val analyticsProperties = Bundle()
                        // The event is logged on every press with an empty bundle, so pressing
                        // twice logs twice.
                        AnalyticsHolder.get().logEvent(
                            "REMOVEBG_RESULT_CLICK_COMPARE",
                            analyticsProperties
                        )
                    }

                    // CANCEL is handled like UP so the original is hidden again and the button
                    // unpressed even when a parent view takes over the gesture mid-press.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        fragment.binding!!.editorView.setOriginalImageVisible(false)
                        fragment.binding!!.compareButton.isPressed = false
                    }
                }
                true
            }

            1 -> {
                // RemoveObjectActivity
                val activity = target as RemoveObjectActivity
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // Unlike the other compare branches, this one attaches the session and
                        // image ids to the logged event.
                        val sessionId = activity.sessionId
                        val imageId = activity.viewModel.imageId

                        val analyticsProperties = Bundle()
                        analyticsProperties.putString("session_id", sessionId)
                        analyticsProperties.putString("image_id", imageId)
                        AnalyticsHolder.get().logEvent(
                            "REMOVE_OBJECT_CLICK_COMPARE",
                            analyticsProperties
                        )

                        // The after image is shown while pressed and set to GONE on release, so it
                        // takes no layout space between presses.
                        activity.binding.tutorialLayout.binding.imgAfter.visibility = View.VISIBLE
                        activity.binding.compareButton.isPressed = true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        activity.binding.tutorialLayout.binding.imgAfter.visibility = View.GONE
                        activity.binding.compareButton.isPressed = false
                    }
                }
                true
            }

            2 -> {
                val delegate = target as com.google.android.material.textfield.h_2
                // The raw action is compared here without masking, which still matches every
                // release because only the pointer actions carry index bits.
                if (event.action == MotionEvent.ACTION_UP) {
                    // A release more than 300 ms after the last one marks the popup as dirty
                    val elapsed = System.currentTimeMillis() - delegate.o
                    // A negative difference, as when the wall clock is set back between releases,
                    // is treated like a gap over 300 ms; releases 120 ms apart leave m as it was,
                    // while 450 ms apart set m to false before u() is called.
                    if (elapsed < 0L || elapsed > 300L) {
                        delegate.m = false
                    }
                    delegate.u()
                    // m is set and o is stamped only after u() returns, so the next release
                    // measures its gap from this one.
                    delegate.m = true
                    delegate.o = System.currentTimeMillis()
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                false
            }

            3 -> {
                // MainEditorActivity
                val activity = target as MainEditorActivity
                val action = event.action and MotionEvent.ACTION_MASK

                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        activity.binding.editorCanvas.setOriginalImageVisible(true)
                        // On this screen the pressed state goes to canvasTouch rather than a
                        // compare button.
                        activity.binding.canvasTouch.isPressed = true
                        val analyticsProperties = Bundle()
                        AnalyticsHolder.get().logEvent(
                            "PREVIEW_CLICK_COMPARE",
                            analyticsProperties
                        )
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        activity.binding.editorCanvas.setOriginalImageVisible(false)
                        activity.binding.canvasTouch.isPressed = false
                    }
                }
                true
            }

            4 -> {
                // The static handler gets the event first, and returning false lets the pad view's
                // own touch handling run afterwards.
                IxveLioPadView.handleTouch(target as IxveLioPadView, event)
                false
            }

            5 -> {
                // SuperEraseResultFragment
                val fragment = target as SuperEraseResultFragment
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // This branch works in the opposite sense to kind 1: imgAfter is hidden
                        // while pressed and shown again on release, and nothing is logged.
                        fragment.binding.imgAfter.visibility = View.GONE
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        fragment.binding.imgAfter.visibility = View.VISIBLE
                    }
                }
                true
            }

            6 -> {
                // MelvoVanRemoveBackgroundMainEditorActivity
                val activity = target as MelvoVanRemoveBackgroundMainEditorActivity
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // This editor view is driven through showOriginalImage rather than
                        // setOriginalImageVisible; the logged event name is shared with kinds 0
                        // and 14.
                        activity.binding.editorView.showOriginalImage(true)
                        activity.binding.compareButton.isPressed = true
                        val analyticsProperties = Bundle()
                        AnalyticsHolder.get().logEvent(
                            "REMOVEBG_RESULT_CLICK_COMPARE",
                            analyticsProperties
                        )
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        activity.binding.editorView.showOriginalImage(false)
                        activity.binding.compareButton.isPressed = false
                    }
                }
                true
            }

            7 -> {
                // RestyleActivity
                val activity = target as RestyleActivity
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // On press the request is built from the original image path and targets
                        // resultView; release runs the identical sequence with restyledImagePath,
                        // and engine.c() is called first in both cases.
                        activity.binding.engineView.engine.c()
                        val imageView = activity.binding.resultView
                        // uiState.value is read at touch time, so the path reflects the state at
                        // that moment, not when the listener was created.
                        val originalFile = File(activity.viewModel.uiState.value.originalImagePath)
                        val imageLoader = l9.a_2.a(activity)
                        val loaderBuilder = a1_2(imageLoader)
                        loaderBuilder.d()
                        val configuredLoader = loaderBuilder.b()
                        val request = w9.i_2(imageView.context)
                        request.c = originalFile
                        request.g(imageView)
                        configuredLoader.b(request.a())
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        activity.binding.engineView.engine.c()
                        val imageView = activity.binding.resultView
                        val restyleImageFile = File(activity.viewModel.uiState.value.restyledImagePath)
                        val imageLoader = l9.a_2.a(activity)
                        val loaderBuilder = a1_2(imageLoader)
                        loaderBuilder.d()
                        val configuredLoader = loaderBuilder.b()
                        val request = w9.i_2(imageView.context)
                        request.c = restyleImageFile
                        request.g(imageView)
                        configuredLoader.b(request.a())
                    }
                }
                true
            }

            8 -> {
                // AiArtActivity
                val activity = target as AiArtActivity
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // Both AI branches switch the displayed path instead of toggling view
                        // visibility: the original path on press, the current result on release.
                        val originalImagePath = activity.viewModel.uiState.value.originalImagePath
                        activity.handleImagePath(originalImagePath)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // With no current result, an empty path is passed to handleImagePath
                        // rather than null.
                        val animeImagePath =
                            activity.viewModel.uiState.value.currentResult?.animeImagePath
                                ?: ""
                        activity.handleImagePath(animeImagePath)
                    }
                }
                true
            }

            9 -> {
                // AiHairActivity
                val activity = target as AiHairActivity
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        val originalImagePath = activity.viewModel.uiState.value.originalImagePath
                        activity.handleImagePath(originalImagePath)
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val hairImagePath =
                            activity.viewModel.uiState.value.currentResult?.imagePath ?: ""
                        activity.handleImagePath(hairImagePath)
                    }
                }
                true
            }

            10 -> {
                // BlurBgActivity
                val activity = target as BlurBgActivity
                // 0xff is the same mask as MotionEvent.ACTION_MASK, so this branch decodes actions
                // like the others.
                val action = event.action and 0xff
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The blur preview's image view is shown only while held, and closeButton
                        // carries the pressed state.
                        activity.binding.blurPreview.binding.imageView.visibility = View.VISIBLE
                        activity.binding.closeButton.isPressed = true
                        val analyticsProperties = Bundle()
                        AnalyticsHolder.get().logEvent(
                            "PREVIEW_CLICK_COMPARE",
                            analyticsProperties
                        )
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        activity.binding.blurPreview.binding.imageView.visibility = View.GONE
                        activity.binding.closeButton.isPressed = false
                    }
                }
                true
            }

            11 -> {
                // EditBackgroundFragment
                val fragment = target as EditBackgroundFragment
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // The top app bar image is hidden on press and restored on release, the
                        // inverse of the blur screen, and frameContainer carries the pressed
                        // state.
                        fragment.binding!!.topAppBar.binding.imageView.visibility = View.GONE
                        fragment.binding!!.frameContainer.isPressed = true
                        val analyticsProperties = Bundle()
                        AnalyticsHolder.get().logEvent(
                            "REMOVEBG_EDITBG_CLICK_COMPARE",
                            analyticsProperties
                        )
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        fragment.binding!!.topAppBar.binding.imageView.visibility = View.VISIBLE
                        fragment.binding!!.frameContainer.isPressed = false
                    }
                }
                true
            }

            // The delegate's boolean is returned directly, so whether the gesture is consumed is
            // decided there.
            12 -> ul.b_2.a(target as ul.c_2, view, event)

            13 -> {
                // GaltaVikActivity
                val activity = target as GaltaVikActivity
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // previewImage is visible only while held; saveButton takes the pressed
                        // state and the press is logged under its own event name.
                        activity.binding.previewImage.visibility = View.VISIBLE
                        activity.binding.saveButton.isPressed = true
                        val analyticsProperties = Bundle()
                        AnalyticsHolder.get().logEvent(
                            "SKIN_AI_CLICK_COMPARE",
                            analyticsProperties
                        )
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        activity.binding.previewImage.visibility = View.GONE
                        activity.binding.saveButton.isPressed = false
                    }
                }
                true
            }

            14 -> {
                // EditMaskActivity
                val activity = target as EditMaskActivity
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // The same show-original pattern as kind 0, applied to editorCon.
                        activity.binding.editorCon.setOriginalImageVisible(true)
                        activity.binding.compareButton.isPressed = true
                        val analyticsProperties = Bundle()
                        AnalyticsHolder.get().logEvent(
                            "REMOVEBG_RESULT_CLICK_COMPARE",
                            analyticsProperties
                        )
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        activity.binding.editorCon.setOriginalImageVisible(false)
                        activity.binding.compareButton.isPressed = false
                    }
                }
                true
            }

            else -> {
                // Every kind not matched above, including negative codes, lands here; false lets
                // the editor view's own touch handling run after the static handler.
                RemoveBackgroundEditorView.handleTouch(target as RemoveBackgroundEditorView, event)
                false
            }
        }
    }
}
