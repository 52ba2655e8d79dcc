/*
 * Runs one of many argument-free actions chosen by functionId against the bound receiver, casting
 * it to whatever that action needs. The actions cover creating a listener from a descriptor,
 * clearing state flags with compare-and-set loops, opening settings or the home screen, starting
 * camera capture with a prepared temp file, asking for media permissions, and posting a boolean to
 * a FlagController. The two camera branches share one pattern: they check that some app handles
 * the intent, create a file, store it on the view model, put its URI in the intent, launch it,
 * then mark the screen's ResumeState as launched externally. Ids 0 and 1 return the created
 * listener; every other id returns Unit.
 */
package app.remove.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.g1_2
import account.AccountViewModel
import app.settings.account.LoadPaymentUrlEffect
import adapter.ResultListenerAdapter
import ads.ResumeState
import analytics.AnalyticsHolder
import assetpicker.AssetPickerCallback
import app.painting.PickerUiState
import app.remove.ui2.BaseActivity
import callback.ActionCallback
import app.collage2.AdjustableBorderView
import coroutines.CoroutineLauncher
import descriptors.ElementDescriptor
import files.HomeScreenKt
import app.home.HomeActions
import app.home.HomeLauncher
import app.home.HomeUiState
import app.home.LimitedDealViewModel
import loadstate.FlagController
import logging.LoggerProvider
import media2.AssetType
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.UpdatePermissionBottomSheet
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity
import templatepicker.PickerViewModel
import app.coroutines.AppBridge
import java.io.IOException

/**
 * Bound function reference without arguments; [functionId] selects the referenced function.
 */
class ActivityActions(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val functionId: Int
) : kotlin.jvm.internal.j(arity, flags, owner, receiver, name, signature), ActionCallback {

    override fun invoke(): Any? {
        when (functionId) {
            // Ids 0 and 1 do the same thing: both build a listener from the receiver cast to
            // ElementDescriptor.
            0 -> return BillingClientStateListenerImpl.createFor(receiver as ElementDescriptor)
            1 -> return BillingClientStateListenerImpl.createFor(receiver as ElementDescriptor)
            2 -> {
                val viewModel = receiver as LimitedDealViewModel
                val _state = viewModel.homeState
                var newValue: HomeUiState
                var oldValue: HomeUiState
                // Retries until homeState is swapped for a copy with isLimitedDealAvailable false,
                // so a concurrent change to other fields is kept and not overwritten.
                do {
                    oldValue = _state.value
                    newValue = oldValue.copy(isLimitedDealAvailable = false)
                } while (!_state.compareAndSet(oldValue, newValue))
            }
            3 -> {
                val receiver = this.receiver as HomeActions
                val activity = receiver.activity
                activity.startActivity(Intent(activity, SettingActivity::class.java))
                val bundle = Bundle()
                // The HOMEPAGE_CLICK_SETTING event is sent with an empty bundle, after
                // SettingActivity has been started.
                AnalyticsHolder.getInstance().client.zzy("HOMEPAGE_CLICK_SETTING", bundle)
            }
            4 -> (receiver as LimitedDealViewModel).setJobAndCancelPrevious()
            5 -> {
                val receiver = this.receiver as TemplateImagePickerActivity
                val REQUEST_CODE = TemplateImagePickerActivity.REQUEST_CODE
                val intent = Intent("android.media.action.IMAGE_CAPTURE")
                // resolveActivity returns null when no installed app handles image capture; in
                // that case the branch does nothing.
                if (intent.resolveActivity(receiver.packageManager) != null) {
                    // An IOException while creating the file is logged under the "LogService" tag
                    // and gives null, which skips the launch.
                    val photoFile = try {
                        val ImageProcessor = receiver.viewModel()
                        val createImageFile = HomeScreenKt.rememberLatestChatSession()
                        // The file is saved on the view model's cameraFile before the intent is
                        // launched.
                        ImageProcessor.cameraFile = createImageFile
                        createImageFile
                    } catch (exception: IOException) {
                        val logger = LoggerProvider.logger
                        logger.tag("LogService")
                        logger.debug(exception, "Unable to create camera temp file")
                        null
                    }
                    if (photoFile != null) {
                        val photoURI = AppBridge.getUriForFile(receiver, photoFile)
                        // "output" is the MediaStore EXTRA_OUTPUT key, which tells the camera app
                        // to write the full-size image to that URI.
                        intent.putExtra("output", photoURI)
                        val imagePickerLauncher = receiver.imagePickerLauncher
                        // After launching, ResumeState.launchedExternally is set to true, marking
                        // that the screen left for another app.
                        imagePickerLauncher.launch(intent)
                        (receiver.uiStateLazy.value as ResumeState).launchedExternally = true
                    }
                }
            }
            6 -> {
                val viewModel = receiver as PickerViewModel
                val _state = viewModel.isDialogShown
                var newValue: Boolean
                var oldValue: Boolean
                do {
                    oldValue = _state.value
                    // Compare-and-set loop that forces isDialogShown to false whatever it held.
                    newValue = false
                } while (!_state.compareAndSet(oldValue, newValue))
            }
            7 -> (receiver as BaseActivity).proceed()
            8 -> {
                val receiver = this.receiver as BaseActivity
                val REQUEST_CODE = HomeComposeActivity.STABLE_INDEX
                HomeLauncher.launch(receiver)
                // The calling activity finishes right after the home launch, which removes it from
                // the back stack.
                receiver.finish()
            }
            9 -> receiver as AdjustableBorderView
            10 -> (receiver as AdjustableBorderView).hideAllResizingBorders()
            11 -> receiver as AdjustableBorderView
            12 -> (receiver as AdjustableBorderView).hideAllResizingBorders()
            13 -> receiver as AdjustableBorderView
            14 -> (receiver as AdjustableBorderView).hideAllResizingBorders()
            15 -> receiver as AdjustableBorderView
            16 -> (receiver as AdjustableBorderView).hideAllResizingBorders()
            17 -> {
                val receiver = this.receiver as AccountViewModel
                // LoadPaymentUrlEffect runs for this AccountViewModel through CoroutineLauncher.
                CoroutineLauncher.launch(g1_2.i(receiver), block = LoadPaymentUrlEffect(receiver, null))
            }
            18 -> {
                val receiver = this.receiver as AssetPickerActivity
                val REQUEST_CODE = AssetPickerActivity.REQUEST_CODE
                val state = receiver.viewModel().uiStateFlow.value
                // A VIDEO asset config picks video capture, and anything else picks image capture;
                // the rest follows branch 5 but stores the file in outputFile and uses
                // cameraLauncher.
                val action = if ((state as PickerUiState).config.service == AssetType.VIDEO) {
                    "android.media.action.VIDEO_CAPTURE"
                } else {
                    "android.media.action.IMAGE_CAPTURE"
                }
                val intent = Intent(action)
                if (intent.resolveActivity(receiver.packageManager) != null) {
                    val photoFile = try {
                        val ImageProcessor = receiver.viewModel()
                        val createImageFile = HomeScreenKt.rememberLatestChatSession()
                        ImageProcessor.outputFile = createImageFile
                        createImageFile
                    } catch (exception: IOException) {
                        val logger = LoggerProvider.logger
                        logger.tag("LogService")
                        logger.debug(exception, "Unable to create camera temp file")
                        null
                    }
                    if (photoFile != null) {
                        val photoURI = AppBridge.getUriForFile(receiver, photoFile)
                        intent.putExtra("output", photoURI)
                        val cameraLauncher = receiver.cameraLauncher
                        cameraLauncher.launch(intent)
                        (receiver.lazyDependency.value as ResumeState).launchedExternally = true
                    }
                }
            }
            19 -> {
                val receiver = this.receiver as AssetPickerActivity
                val REQUEST_CODE = AssetPickerActivity.REQUEST_CODE
                val supportFragmentManager = receiver.supportFragmentManager
                val callback = AssetPickerCallback(receiver, 3)
                // The "update_permission" result listener is registered, bound to the activity's
                // lifecycle, before the sheet is shown, so the sheet's result reaches an
                // AssetPickerCallback built with 3.
                supportFragmentManager.setFragmentResultListener("update_permission", receiver, ResultListenerAdapter(1, callback))
                UpdatePermissionBottomSheet().show(supportFragmentManager, null)
            }
            20 -> {
                val receiver = this.receiver as AssetPickerActivity
                val REQUEST_CODE = AssetPickerActivity.REQUEST_CODE
                val requester = receiver.permissionRequester()
                val callback = AssetPickerCallback(receiver, 2)
                // The permission request result goes to an AssetPickerCallback built with 2.
                requester.request(receiver, callback)
            }
            // Id 21 posts true; id 22 and any unmatched id post false.
            21 -> (receiver as FlagController).flag.post(true)
            22 -> (receiver as FlagController).flag.post(false)
            else -> (receiver as FlagController).flag.post(false)
        }
        return Unit
    }
}
