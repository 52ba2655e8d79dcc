/*
 * Dispatches a one-argument callback to one of 29 numbered behaviours, plus a fallback, across
 * many screens. Each branch casts `target` and `p1` to the types that index expects, so a
 * mismatched pairing throws `ClassCastException`. Most branches perform a side effect and return
 * `Unit`. Index 6 returns a new `SheetHeightState`, index 19 returns a Boolean, and index 28
 * returns a String.
 */
package app.eraser.ui

import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.remove.lambda.c_2
import assistant.AssistantTool
import callback.CallbackHolder
import collection.CollectionPanel
import listing.ItemListController
import options.OptionItem
import picker.GridContentType
import picker.GridItemContent
import picker.ImageGridState
import picker.ImagePickerViewModel
import picker.SheetHeightState
import rows.RowItemView
import sheet.OptionsSheetFragment
import sheet.OptionsSheetHost
import signin.SignInViewModel
import text.TextViewModel
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.screen.crop.CropMenuListener
import ixvelio.app.remove.screen.crop.CropOption
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentItem
import ixvelio.app.remove.screen.editor.assistant.view.SuggestionToolItemView
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.login.LoginActivity
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerLayout

/** Single-argument callback whose behaviour is chosen by [index]; [target] is the captured object. */
class Function1Adapter(val target: Any?, val index: Int) : (Any?) -> Any? {
    /**
     * Any index outside 0 to 28, negative ones included, falls through to the sticker-click
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                // The image is saved only when the callback reports `true`, and `false` does
                // nothing.
                if (p1 as Boolean) {
                    ((target as SuperEraseResultFragment).lazyViewModel.value as PaywallMode).saveImage()
                }
                Unit
            }
            1 -> {
                // A null bitmap is ignored, so `processBitmap` only ever receives a non-null
                // image.
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    (target as MelvoVanRemoveBackgroundMainEditorActivity).viewModel.processBitmap(bitmap)
                }
                Unit
            }
            2 -> {
                (target as ParcelableSnapshotMutableFloatState).floatValue = p1 as Float
                Unit
            }
            3 -> {
                (p1 as GraphicsLayerScope).d(((target as c_2).d() as Number).toFloat())
                Unit
            }
            4 -> {
                ((target as CollectionPanel).lazyController.value as CollectionEpoxyController).setItems(p1 as List<Nothing>)
                Unit
            }
            5 -> {
                // The captured no-argument function runs only on `true`.
                if (p1 as Boolean) {
                    (target as () -> Any?).invoke()
                }
                Unit
            }
            6 -> {
                // Rebuilds a `SheetHeightState` from a map of floats. All three keys must be
                // present and hold `Float` values, or the cast throws. For example, a map of
                // minHeight 100f, maxHeight 600f and height 300f yields a state with those three
                // heights and `target` as its coroutine scope.
                val saved = p1 as Map<*, *>
                val minHeight = saved["minHeight"] as Float
                val maxHeight = saved["maxHeight"] as Float
                val height = saved["height"] as Float
                SheetHeightState(minHeight, maxHeight, target as CoroutineScope, height)
            }
            7 -> {
                val granted = p1 as Boolean
                val activity = target as TemplateImagePickerActivity
                // The loading dialog is dismissed whatever the result, and images load only if
                // access was granted.
                activity.loadingDialog.dismiss()
                if (granted) {
                    activity.viewModel.loadImages()
                }
                Unit
            }
            8 -> {
                // `p1` must be a Boolean, but its value does not affect the outcome, and images
                // reload in every case.
                p1 as Boolean
                (target as ImagePickerViewModel).reloadImages()
                Unit
            }
            9 -> {
                ((target as CallbackHolder).owner as SheetHeightState).cache.clear()
                Unit
            }
            10 -> {
                // Adds one grid item per element of `items`. The content-type and content lambdas
                // receive the same list, so both see identical indices.
                val items = (target as ImageGridState).items
                (p1 as LazyGridScope).items(
                    items.size,
                    null,
                    null,
                    GridContentType(items, 0),
                    composableLambdaInstance(699646206, true, GridItemContent(items, 0))
                )
                Unit
            }
            11 -> {
                // Whatever Boolean arrives, the captured function is always called with `true`.
                p1 as Boolean
                (target as (Boolean) -> Any?).invoke(true)
                Unit
            }
            12 -> {
                // Sign-in starts only when the link data and its link are non-null and the URL
                // begins with the expected sign-in prefix. Any other link is ignored.
                val data = p1 as PendingDynamicLinkData?
                if (data != null) {
                    val link = data.link
                    if (link != null) {
                        val url = link.toString()
                        if (url.startsWith("https://links.example/SignIn")) {
                            (target as LoginActivity).viewModel.signInWithEmailLink(url)
                        }
                    }
                }
                Unit
            }
            13 -> {
                if ((p1 as FocusState).b()) {
                    (target as SoftwareKeyboardController?)?.b()
                }
                Unit
            }
            14 -> {
                (target as SignInViewModel).sendSignInLink(p1 as String)
                Unit
            }
            15 -> {
                (target as Ref.ObjectRef<Any?>).element = null
                Unit
            }
            16 -> {
                // Like index 11, the incoming flag is only type-checked and the callback always
                // receives `true`.
                p1 as Boolean
                (target as (Boolean) -> Any?).invoke(true)
                Unit
            }
            17 -> {
                p1 as Boolean
                (target as (Boolean) -> Any?).invoke(true)
                Unit
            }
            18 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Sets the captured string as the content description and marks the node with the
                // Image role for accessibility services.
                receiver.contentDescription = target as String
                receiver.role = Role.Image
                Unit
            }
            19 -> {
                val view = p1 as View
                // Returns true only for visible views other than the layout's background view. An
                // invisible or gone view, or the background view itself, returns false.
                view.visibility == View.VISIBLE && view != (target as LayerLayout).backgroundView
            }
            20 -> {
                val item = p1 as OptionItem
                // If the hosting activity does not implement `OptionsSheetHost`, the safe cast
                // yields null and the click is dropped.
                val host = (target as OptionsSheetFragment).activity as? OptionsSheetHost
                host?.onOptionClicked(item)
                Unit
            }
            21 -> {
                (target as ItemListController).submitList(p1 as List<Nothing>)
                Unit
            }
            22 -> {
                (target as TextViewModel).onTextChanged(p1 as String)
                Unit
            }
            23 -> {
                val source = p1 as View
                val image = (target as SnapLayerImageView).binding.image
                // Copies translation, scale and rotation from the source view, so the image
                // follows that view's transform. Pivot and alpha are not copied.
                image.translationX = source.translationX
                image.translationY = source.translationY
                image.scaleX = source.scaleX
                image.scaleY = source.scaleY
                image.rotation = source.rotation
                Unit
            }
            24 -> {
                (target as RowItemView).clickListener?.onClick(p1 as View)
                Unit
            }
            25 -> {
                (p1 as Placeable.PlacementScope).d(target as Placeable, 0, 0)
                Unit
            }
            26 -> {
                (target as CropMenuListener).onOptionSelected(p1 as CropOption)
                Unit
            }
            27 -> {
                val item = p1 as AdjustmentItem
                // Updates the menu's own selection first, then notifies the listener, which can be
                // null.
                val view = target as AdjustMenuView
                view.selectItem(item)
                view.listener?.onItemSelected(item)
                Unit
            }
            28 -> {
                val tool = p1 as AssistantTool
                (target as SuggestionToolItemView).resources.getString(tool.type.titleRes).replace("\n", " ")
            }
            else -> {
                (target as StickerMenuView).onStickerClicked(p1 as StickerItem)
                Unit
            }
        }
    }

}
