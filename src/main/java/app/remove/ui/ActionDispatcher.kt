/*
 * Runs one of three two-argument actions chosen by functionId, each of which casts the bound
 * receiver and both arguments to the types that action expects. Id 0 checks whether a descriptor
 * element is a required identity and stores the result on an UploadInputImageAction. Id 1 either
 * returns a chosen template and its removed-image list to the caller of
 * TemplateImagePickerActivity, or opens the next screen and resets the picker UI state. Any other
 * id updates one of a LoadStatusTracker's three statuses and notifies its listeners, but only when
 * the status actually changes.
 */
package app.remove.ui

import android.content.Intent
import callback.BrushSizeCallback
import descriptors.ElementDescriptor
import loadstate.LoadKind
import loadstate.LoadStatus
import loadstate.LoadStatusTracker
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import templatepicker.PickerIdleState
import templatepicker.RemoveBackgroundBinding
import app.coroutines.AppBridge

/**
 * Bound two-argument function reference; [functionId] selects the referenced function.
 */
class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val functionId: Int
) : kotlin.jvm.internal.j(arity, flags, owner, receiver, name, signature), BrushSizeCallback {

    /**
     * A receiver or argument of the wrong type for the chosen functionId fails with
     * ClassCastException, because every branch casts without checking.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (functionId) {
            0 -> {
                val descriptor = p1 as ElementDescriptor
                val index = (p2 as Number).toInt()
                val receiver = this.receiver as UploadInputImageAction
                // The result is true only for an element that is not optional and whose prepared
                // value reports identity; because of short-circuiting, preparedDex is never called
                // for optional elements.
                val isIdentity = !descriptor.isElementOptional(index) && descriptor.preparedDex(index).isIdentity()
                receiver.isUnmarkedNull = isIdentity
                return isIdentity
            }
            1 -> {
                val template = p1 as Template
                @Suppress("UNCHECKED_CAST")
                val list = p2 as List<RemovedImageData>
                val receiver = this.receiver as TemplateImagePickerActivity
                val REQUEST_CODE = TemplateImagePickerActivity.REQUEST_CODE
                // When the saved-state flag "shouldReturnResult" passes AppBridge.isTrue, the
                // picker returns its selection to its caller instead of opening the next screen.
                if (AppBridge.isTrue(receiver.viewModel().savedState.get("shouldReturnResult") as Boolean?)) {
                    val intent = Intent()
                    intent.putExtra("template", template)
                    // The list is copied into an ArrayList because putParcelableArrayListExtra
                    // accepts only ArrayList.
                    intent.putParcelableArrayListExtra("removed_image_data_list", ArrayList(list))
                    // -1 is Activity.RESULT_OK, and finish() then closes the picker so the caller
                    // receives the intent.
                    receiver.setResult(-1, intent)
                    receiver.finish()
                } else {
                    MainEditorActivity.defaultFlag
                    // first() throws NoSuchElementException on an empty list, so this branch needs
                    // at least one removed image, and it uses that image's originUri as the input.
                    val inputUri = list.first().originUri
                    com.facebook.f_2.w(
                        activity = receiver,
                        inputUri = inputUri,
                        source = "remove_background",
                        shouldShowAds = false,
                        template = template,
                        composedSceneData = list
                    )
                    val _state = receiver.viewModel().uiState
                    var newValue: RemoveBackgroundBinding
                    var oldValue: RemoveBackgroundBinding
                    // Compare-and-set loop that sets uiState to PickerIdleState whatever its
                    // previous value, retrying if another writer changed it between the read and
                    // the set.
                    do {
                        oldValue = _state.value
                        newValue = PickerIdleState
                    } while (!_state.compareAndSet(oldValue, newValue))
                }
                return Unit
            }
            else -> {
                val kind = p1 as LoadKind
                val newValue = p2 as LoadStatus
                val receiver = this.receiver as LoadStatusTracker
                // Ordinals 0, 1 and 2 select the initial, head and tail status; any other ordinal
                // changes no field but still falls through to notify listeners.
                when (kind.ordinal) {
                    0 -> {
                        val old = receiver.initialStatus
                        // An unchanged status returns at once, so listeners never hear a repeated
                        // value.
                        if (old != newValue) {
                            receiver.initialStatus = newValue
                        } else {
                            return Unit
                        }
                    }
                    1 -> {
                        val old = receiver.headStatus
                        if (old != newValue) {
                            receiver.headStatus = newValue
                        } else {
                            return Unit
                        }
                    }
                    2 -> {
                        val old = receiver.tailStatus
                        if (old != newValue) {
                            receiver.tailStatus = newValue
                        } else {
                            return Unit
                        }
                    }
                }
                // Listeners run only after the field holds newValue, each receiving the same
                // (kind, newValue) pair; every item must be a BrushSizeCallback or the cast fails.
                val iterator = receiver.listeners.items.iterator()
                while (iterator.hasNext()) {
                    val callback = iterator.next() as BrushSizeCallback
                    callback.invoke(kind, newValue)
                }
                return Unit
            }
        }
    }
}
