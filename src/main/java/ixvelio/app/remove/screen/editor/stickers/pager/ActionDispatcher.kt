/*
 * Routes one-argument callbacks for unrelated screens through a single function object. Each
 * instance stores a target and a kind number, and invoke casts the target and the argument to the
 * types that kind expects before acting. Kinds 10 and 11 turn a MediaStore cursor row into a
 * MediaItem and return it. The other kinds forward clicks, load images, dismiss or close screens,
 * or update state. A target or argument of the wrong type makes the cast throw ClassCastException.
 */
package ixvelio.app.remove.screen.editor.stickers.pager

import analytics.Analytics
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import coil.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialogs.MessageDialog
import feature.FeatureItem
import host.HostActivity
import kotlinx.coroutines.flow.update
import logging.AppLog
import media.MediaItem
import navigation.Navigator
import passport.PassportSaveOptionsFragment
import passport.SaveOption
import paywall.AutoHeightBottomSheet
import paywall.PaywallCloseTask
import paywall.PaywallState
import screens.ClickableScreen
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.picker.PickerDialog
import ixvelio.app.remove.screen.picker.PickerListController
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationItemView
import ixvelio.app.remove.melvovan.screen.home.list.HomeListEntry
import ixvelio.app.remove.melvovan.screen.home.list.HomeListImageItem
import ixvelio.app.remove.melvovan.screen.home.view.HomeCardView
import ixvelio.app.remove.melvovan.screen.home.view.HomePreviewView
import ixvelio.app.remove.melvovan.screen.home.view.HomeToolItemView
import tasks.TaskLauncher
import tools.ToolsFragment

/** One-argument callback shared by several screens; [kind] selects which one runs on [fragment]. */
class ActionDispatcher(
    val fragment: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        // Kinds outside 0 to 16, including negative ones, fall to the else branch and dismiss a
        // MessageDialog.
        when (kind) {
            // A null onItemSelected makes this a no-op.
            0 -> (fragment as StickerPageFragment).onItemSelected?.invoke(p0 as StickerItem)

            1 -> {
                val context = (fragment as PickerListController).context
                // store app first, the web listing when no store app can handle it
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ixvelio.app.remove"))
                    )
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.remove")
                        )
                    )
                }
            }

            // Unlike dismiss, this does not fail when the dialog's state has already been saved.
            2 -> (fragment as PickerDialog).dismissAllowingStateLoss()

            // Kinds 3, 6 and 7 hand the clicked view to the target view's own listener; nothing
            // happens when that listener is unset.
            3 -> (fragment as BackgroundGenerationItemView).clickListener?.onClick(p0 as View)

            4 -> {
                val entry = fragment as HomeListEntry
                // Navigation goes back before the entry closes itself.
                Navigator.from(entry.owner).navigateBack()
                entry.close()
            }

            // Kinds 5 and 8 load the Uri into an image view with Coil's load extension.
            5 -> (fragment as HomeListImageItem).binding.imageView.load(p0 as Uri) {
                d(R.drawable.ic_image_place_holder)
            }

            6 -> (fragment as HomeToolItemView).clickListener?.onClick(p0 as View)

            7 -> (fragment as HomeCardView).clickListener?.onClick(p0 as View)

            8 -> {
                val imageView = (fragment as HomePreviewView).binding.imageView as ImageView
                imageView.load(p0 as Uri) {
                    d(R.drawable.ic_image_place_holder)
                }
            }

            9 -> {
                // The event name depends on the option. The option is then stored through update,
                // which replaces the state with a copy so collectors of uiState see the change.
                val option = p0 as SaveOption
                when (option) {
                    SaveOption.FREE -> {
                        val bundle = Bundle()
                        Analytics.instance().client.zzy("PASSPORT_MAKER_SAVE_OPTION_CLICK_FREE", bundle)
                    }

                    SaveOption.PRO -> {
                        val bundle = Bundle()
                        Analytics.instance().client.zzy("PASSPORT_MAKER_SAVE_OPTION_CLICK_PRO", bundle)
                    }
                }
                (fragment as PassportSaveOptionsFragment).viewModel.uiState.update {
                    it.copy(saveOption = option)
                }
            }

            10 -> {
                // Reads whichever row the cursor is currently on. A missing bucket name becomes ""
                // and a missing date becomes 0L. A null _id fails the !! and, like any other error
                // here, is logged and yields null.
                val cursor = p0 as Cursor
                var media: MediaItem? = null
                try {
                    val bucketIndex = cursor.getColumnIndex("bucket_display_name")
                    val bucket =
                        (if (cursor.isNull(bucketIndex)) null else cursor.getString(bucketIndex)) ?: ""
                    val idIndex = cursor.getColumnIndex("_id")
                    val id = (if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex))!!
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id,
                    )
                    val dateIndex = cursor.getColumnIndex("date_added")
                    val dateAdded =
                        (if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex)) ?: 0L
                    media = MediaItem(bucket, uri, dateAdded)
                } catch (e: Exception) {
                    val logger = AppLog.logger
                    logger.tag("LogService")
                    logger.log(e, "Unable to getImage from cursor")
                }
                return media
            }

            11 -> {
                val cursor = p0 as Cursor
                var media: MediaItem? = null
                try {
                    val bucketIndex = cursor.getColumnIndex("bucket_display_name")
                    val bucket =
                        (if (cursor.isNull(bucketIndex)) null else cursor.getString(bucketIndex)) ?: ""
                    val idIndex = cursor.getColumnIndex("_id")
                    val id = (if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex))!!
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id,
                    )
                    val dateIndex = cursor.getColumnIndex("date_added")
                    val dateAdded =
                        (if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex)) ?: 0L
                    media = MediaItem(bucket, uri, dateAdded)
                } catch (e: Exception) {
                    val logger = AppLog.logger
                    logger.tag("LogService")
                    logger.log(e, "Unable to getImage from cursor")
                }
                return media
            }

            12 -> ClickableScreen.handleClick(fragment as ClickableScreen, p0 as View)

            13 -> {
                val feature = p0 as FeatureItem
                // The feature is forwarded only when the fragment's activity is a HostActivity; a
                // null or different activity drops it.
                val activity = (fragment as ToolsFragment).activity
                (activity as? HostActivity)?.onFeatureSelected(feature)
            }

            14 -> {
                val state = p0 as PaywallState
                // While state.inProgress is true nothing happens. Otherwise the screen may request
                // home, then reports that it closed, then runs the close task.
                if (!state.inProgress) {
                    val activity = fragment as PremiumPlanActivity
                    // The extra defaults to false, so home is requested only when the activity's
                    // intent asked for it.
                    if (activity.intent.getBooleanExtra("should_open_home_screen_after_close", false)) {
                        activity.viewModel.homeNavigator.requestHomeScreen()
                    }
                    activity.viewModel.onScreenClosed()
                    TaskLauncher.launch(activity, PaywallCloseTask(activity, null))
                }
            }

            15 -> {
                val view = p0 as View
                // The resize is skipped when dialog is null or when the bottom sheet layout is not
                // found.
                val dialog = (fragment as AutoHeightBottomSheet).dialog
                if (dialog != null) {
                    val layout = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
                    if (layout != null) {
                        // expand the sheet and peek at the measured content height
                        val behavior = BottomSheetBehavior.from(layout)
                        behavior.C(3)
                        behavior.B(view.measuredHeight)
                    }
                }
            }

            16 -> {
                val bitmap = p0 as Bitmap?
                if (bitmap != null) {
                    val activity = fragment as EditMaskActivity
                    // The mask is saved as lossless PNG, and its Uri goes back under
                    // extra_mask_uri with RESULT_OK before the activity finishes.
                    val uri = activity.fileStorage.saveBitmap(
                        bitmap,
                        compressFormat = Bitmap.CompressFormat.PNG
                    )
                    val intent = Intent()
                    intent.putExtra("extra_mask_uri", uri)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }

            else -> (fragment as MessageDialog).dismiss()
        }
        // Every kind except 10 and 11, which return above, yields Unit.
        return Unit
    }
}
