/*
 * Routes callbacks from many listener interfaces through one class, where `kind` picks the branch
 * and `target` holds the object that branch works on. Each method casts `target` to the type it
 * expects for that callback, so a handler is only usable for callbacks that match the object it
 * was built with. The image-browsing methods move a selection through a list held in a view
 * model's state flow. Each publishes the new state with a compare-and-set retry loop. The ad,
 * audio, file, intent and class-lookup methods mostly forward to a callback or helper reached
 * through `target`.
 */
package app.bridge

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import ads.AppOpenAdHolder
import ads.NativeAdHolder
import ads.RewardedAdHolder

import calsatro.TopAppBarCallbacks

import audio.PlayerHolder
import audio.SinkHolder
import audio.SinkRunnable

import app.remove.ui2.BaseActivity

import app.listener.DispatchLambda

import classloading.ClassResolver

import combine.AnimeBuilderHolder

import completion.CompletionListener

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.facebook.internal.e0_2
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.rewarded.RewardItem
import com.mbridge.msdk.out.RewardInfo
import com.vungle.ads.f1_2
import com.vungle.ads.m_2
import com.vungle.mediation.VungleInterstitialAdapter

import control.AppliedLutStateHolder

import app.popup.DialogCallbacks

import e4.l2_2
import e4.x_2

import fragmenttree.FragmentHolder
import fragmenttree.FragmentTreeNode

import imagerequest.AppliedLutListener
import imagerequest.AppliedLutState
import imagerequest.BlurBgState
import imagerequest.PlanItem

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel

import kotlinx.coroutines.launch

import launcher.ActivityLauncher

import logging.LogHolder

import mapping.ValueMapper

import reflect.ClassIdHolder

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aiart.AiArtLaunchJob
import ixvelio.app.remove.screen.aiart.AnimeMediaResult
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.aihair.AiHairLaunchJob
import ixvelio.app.remove.screen.aihair.AiHairViewModelImage
import ixvelio.app.remove.screen.aihair.HairLoadingBinding
import ixvelio.app.remove.screen.crop.CropActivity
import ixvelio.app.remove.screen.crop.CropHistorySnapshot
import ixvelio.app.remove.screen.crop.CropRatios
import ixvelio.app.remove.screen.editor.customview.PagRewardWrapper

import support.ClassInfoHolder

import app.coroutines.AppBridge

class TaggedHandler(val kind: Int) :
    AppliedLutStateHolder,
    org.chromium.net.c_2,
    RewardItem,
    DialogCallbacks,
    FragmentTreeNode,
    x_2,
    TopAppBarCallbacks,
    AppliedLutListener,
    com.airbnb.epoxy.f_2,
    PAGAppOpenAdInteractionListener,
    PAGNativeAdInteractionListener,
    PAGRewardedAdInteractionListener,
    CompletionListener,
    ValueMapper,
    m_2 {

    /**
     * Set only by the secondary constructors. If the object does not match the type a method casts
     * to, that method throws a ClassCastException when the callback fires.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    /**
     * Only the view is kept as `target`; the group argument is ignored.
     */
    constructor(kind: Int, view: View?, group: ViewGroup?) : this(kind) {
        this.target = view
    }

    /**
     * Removes the sheet's previous edge callback before registering a new one. This keeps at most
     * one such callback on the behavior across repeated inset passes. The new holder is attached
     * to the dialog window before it is added, and the insets are returned unchanged.
     */
    override fun G(view: View?, insets: l2_2?): l2_2? {
        val sheetDialog = target as SheetDialog
        sheetDialog.edgeCallback?.let { sheetDialog.behavior.callbacks.remove(it) }
        val insetsHolder = InsetsHolder(sheetDialog.sheetContainer, insets)
        sheetDialog.edgeCallback = insetsHolder.also {
            it.attachWindow(sheetDialog.window)
        }
        sheetDialog.behavior.addCallback(sheetDialog.edgeCallback)
        return insets
    }

    override fun onBegin(composeLoader: AppliedLutState?) {
        when (kind) {
        }
    }

    override fun getLabel(): String {
        return (target as BaseActivity).getString(R.string.common_cancel)
    }

    override fun onDispatch(
        request: AppliedLutState?,
        dispatchEnterEventToComponents: BlurBgState?,
    ) {
        // Kind 15 only hides the loading view. Every other kind forwards both arguments unchanged
        // to a `DispatchLambda` held as `target`.
        when (kind) {
            15 -> {
                val ivPreview = (target as HairLoadingBinding).binding.loading
                ivPreview.visibility = View.GONE
            }

            else -> {
                (target as DispatchLambda).invoke(request, dispatchEnterEventToComponents)
            }
        }
    }

    /**
     * Only kind 15 reacts, hiding the same loading view as onDispatch; other kinds do nothing
     * here.
     */
    override fun onRender(request: AppliedLutState?, evaluateEnterEvent: PlanItem?) {
        when (kind) {
            15 -> {
                val ivPreview = (target as HairLoadingBinding).binding.loading
                ivPreview.visibility = View.GONE
            }
        }
    }

    /**
     * Every branch returns false, so the result is the same for any kind.
     */
    override fun shouldSkip(): Boolean = when (kind) {
        13 -> false

        14 -> false

        else -> false
    }

    /**
     * Kind 14 steps back through hair results and kind 13 through art results. Every other kind
     * treats `target` as the crop screen and performs an undo.
     */
    override fun selectPrevious() {
        when (kind) {
            14 -> {
                val uiState = (target as AiHairActivity).viewModel().uiState
                val currentImage: AiHairViewModelImage? = uiState.value.selectedImage
                if (currentImage != null) {
                    val images = uiState.value.images
                    val currentIndex: Int = images.indexOf(currentImage)
                    // indexOf gives -1 when the selection is no longer in the list, and index 0
                    // has no predecessor; both cases leave the state untouched. For example, a
                    // selection at index 3 moves to index 2.
                    if (currentIndex != -1 && currentIndex - 1 >= 0) {
                        val previous = images[currentIndex - 1]
                        // Retry until the new state is published without a concurrent change.
                        do {
                            val value = uiState.value
                        } while (!uiState.compareAndSet(
                                value,
                                value.copy(previewImage = previous.image, selectedImage = previous)
                            )
                        )
                    }
                }
            }

            13 -> {
                // Same steps as kind 14, but on the art screen's result list and its
                // selectedResult field.
                val uiState = (target as AiArtActivity).viewModel().uiState
                val currentImage: AnimeMediaResult? = uiState.value.selectedResult
                if (currentImage != null) {
                    val results = uiState.value.results
                    val currentIndex: Int = results.indexOf(currentImage)
                    if (currentIndex != -1 && currentIndex - 1 >= 0) {
                        val previous = results[currentIndex - 1]
                        do {
                            val value = uiState.value
                        } while (!uiState.compareAndSet(
                                value,
                                value.copy(previewImage = previous.image, selectedResult = previous)
                            )
                        )
                    }
                }
            }

            else -> {
                // Undo moves the history first, so canUndo and canRedo, read inside the loop,
                // describe the position after the step.
                val viewModel = (target as CropActivity).viewModel()
                val history = viewModel.history
                if (history.canUndo()) {
                    val snapshot: CropHistorySnapshot? = history.undo()
                    // The flow is re-read on every attempt, so a state changed by another writer
                    // is not overwritten; only the current value is copied and swapped.
                    do {
                        val uiState = viewModel.uiState
                        val value = uiState.value
                    } while (!uiState.compareAndSet(
                            value,
                            value.copy(
                                if (snapshot?.ratio == null) {
                                    CropRatios.defaultRatio
                                } else {
                                    snapshot.ratio
                                },
                                history.canUndo(),
                                history.canRedo(),
                                snapshot?.rotation ?: 0,
                                AppBridge.orFalse(snapshot?.flipped)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Mirrors selectPrevious, moving one item forward for kinds 14 and 13 and performing a redo
     * for the crop screen.
     */
    override fun selectNext() {
        when (kind) {
            14 -> {
                val uiState = (target as AiHairActivity).viewModel().uiState
                val currentImage: AiHairViewModelImage? = uiState.value.selectedImage
                if (currentImage != null) {
                    val images = uiState.value.images
                    val currentIndex: Int = images.indexOf(currentImage)
                    // The last index has no successor. With 5 images, a selection at index 4 fails
                    // the check because 5 is not at most 4, so nothing changes.
                    if (currentIndex != -1 &&
                        currentIndex + 1 <= images.size - 1
                    ) {
                        val next = images[currentIndex + 1]
                        do {
                            val value = uiState.value
                        } while (!uiState.compareAndSet(
                                value,
                                value.copy(previewImage = next.image, selectedImage = next)
                            )
                        )
                    }
                }
            }

            13 -> {
                val uiState = (target as AiArtActivity).viewModel().uiState
                val currentImage: AnimeMediaResult? = uiState.value.selectedResult
                if (currentImage != null) {
                    val results = uiState.value.results
                    val currentIndex: Int = results.indexOf(currentImage)
                    if (currentIndex != -1 &&
                        currentIndex + 1 <= results.size - 1
                    ) {
                        val next = results[currentIndex + 1]
                        do {
                            val value = uiState.value
                        } while (!uiState.compareAndSet(
                                value,
                                value.copy(previewImage = next.image, selectedResult = next)
                            )
                        )
                    }
                }
            }

            else -> {
                val viewModel = (target as CropActivity).viewModel()
                val history = viewModel.history
                if (history.canRedo()) {
                    // Redo is only reached when canRedo is true, and its snapshot is used
                    // directly, without the default fallbacks that undo applies.
                    val snapshot: CropHistorySnapshot = history.redo()
                    do {
                        val uiState = viewModel.uiState
                        val value = uiState.value
                    } while (!uiState.compareAndSet(
                            value,
                            value.copy(
                                snapshot.ratio,
                                history.canUndo(),
                                history.canRedo(),
                                snapshot.rotation,
                                snapshot.flipped
                            )
                        )
                    )
                }
            }
        }
    }

    private fun onEvent(request: AppliedLutState?, checkIfValidPath: PlanItem?) {}

    /**
     * Kind 20 reads the app-open holder, kind 21 the native holder and any other kind the rewarded
     * holder. A missing callback is skipped.
     */
    override fun onAdClicked() {
        when (kind) {
            20 -> {
                val rewardedAd = (target as AppOpenAdHolder).callback
                rewardedAd?.reportAdClicked()
            }

            21 -> {
                val rewardedAd = (target as NativeAdHolder).callback
                rewardedAd?.reportAdClicked()
            }

            else -> {
                val rewardedAd = (target as RewardedAdHolder).callback
                rewardedAd?.reportAdClicked()
            }
        }
    }

    override fun onAdDismissed() {
        when (kind) {
            20 -> {
                val rewardedAd = (target as AppOpenAdHolder).callback
                rewardedAd?.onAdClosed()
            }

            // Kind 21 has no close event to forward.
            21 -> {}

            else -> {
                val rewardedAd = (target as RewardedAdHolder).callback
                rewardedAd?.onAdClosed()
            }
        }
    }

    override fun onAdShowed() {
        when (kind) {
            20 -> {
                val rewardedAd = (target as AppOpenAdHolder).callback
                rewardedAd?.onAdOpened()
                rewardedAd?.reportAdImpression()
            }

            // Native ads only report an impression; open and close events are not forwarded for
            // this kind.
            21 -> {
                val rewardedAd = (target as NativeAdHolder).callback
                rewardedAd?.reportAdImpression()
            }

            else -> {
                val rewardedAd = (target as RewardedAdHolder).callback
                rewardedAd?.onAdOpened()
                rewardedAd?.reportAdImpression()
            }
        }
    }

    /**
     * Always casts to the rewarded holder whatever the kind, wrapping the reward item before
     * handing it on.
     */
    override fun onUserEarnedReward(item: PAGRewardItem?) {
        val rewardItem = PagRewardWrapper(item)
        val callback = (target as RewardedAdHolder).callback
        callback?.onUserEarnedReward(rewardItem)
    }

    override fun onUserEarnedRewardFail(code: Int, message: String?) {
        ClassInfoHolder.createAdError(code, "Failed to reward user: " + message).toString()
    }

    /**
     * Starts the screen's launch job in the activity's lifecycle scope, so the job is cancelled
     * when that lifecycle is destroyed. Other kinds start nothing.
     */
    override fun onLaunchFlow() {
        when (kind) {
            14 -> {
                val activity = target as AiHairActivity
                activity.lifecycleScope.launch(block = AiHairLaunchJob(activity, null))
            }

            13 -> {
                val activity = target as AiArtActivity
                activity.lifecycleScope.launch(block = AiArtLaunchJob(activity, null))
            }

            else -> {}
        }
    }

    /**
     * The error is always logged. It is handed to listeners only when the dispatcher has a
     * handler, and it is posted there so it arrives on that handler's thread.
     */
    fun onAudioSinkError(e: Exception?) {
        LogHolder.error("Audio sink error", e)
        val dispatcher = (target as PlayerHolder).eventDispatcher
        val listener: Handler? = dispatcher.handler
        if (listener != null) {
            listener.post(SinkRunnable(dispatcher, e, 5))
        }
    }

    /**
     * Opens a read channel on the file held as `target`. A missing file raises
     * FileNotFoundException, and the caller must close the returned channel.
     */
    @Throws(FileNotFoundException::class)
    override fun b(): FileChannel {
        return FileInputStream(target as File).channel
    }

    /**
     * The intent held as `target` is changed in place: each call replaces its data URI before
     * launching it.
     */
    fun openUri(context: Context?, uri: Uri?) {
        val intent = target as Intent
        intent.data = uri
        ActivityLauncher.startActivity(context, intent, null)
    }

    /**
     * The single argument is passed to the combiner as a one-element array.
     */
    override fun apply(t: Any?): Any? {
        return (target as AnimeBuilderHolder).combiner.apply(arrayOf(t))
    }

    /**
     * Nested class names use '$' in binary names, so dots in the relative name are replaced. For
     * example, relative "Outer.Inner" in package "a.b" becomes "a.b.Outer$Inner"; in the root
     * package it stays "Outer$Inner". Returns null when the class cannot be loaded.
     */
    fun resolveClass(classId: ClassIdHolder): e0_2? {
        val relativeName = classId.relativeName().asString().replace('.', '$')
        val qualifiedName = if (classId.packageName().isRoot()) relativeName
        else classId.packageName().toString() + "." + relativeName
        val kClass =
            ClassResolver.tryLoadClass(target as ClassLoader, qualifiedName)
        return kClass?.let {
            ClassInfoHolder.createClassInfo(
                it
            )
        }?.let { e0_2(it, 8) }
    }

    /**
     * Returns without action if the controller has no player or no sink; only when both exist is
     * the sink finished.
     */
    override fun onFinish() {
        with(target as BlurBgHolder) {
            val player = controller.player ?: return
            val sink = controller.sink ?: return
            val audioTrack = player.output.track
            (sink as SinkHolder).finish()
        }
    }

    /**
     * Any parse failure yields 0. For example, "10" gives 10, while "ten" gives 0.
     */
    override fun getAmount(): Int = try {
        Integer.parseInt((target as RewardInfo).rewardAmount)
    } catch (e: Exception) {
        0
    }

    override fun getType(): String = (target as RewardInfo).rewardName

    override fun onAdEnd(baseAd: com.vungle.ads.q_2?) {}

    override fun onAdImpression(baseAd: com.vungle.ads.q_2?) {}

    /**
     * A successful load leads straight to creating the banner through the adapter.
     */
    override fun onAdLoaded(baseAd: com.vungle.ads.q_2?) {
        val adapter = target as VungleInterstitialAdapter
        adapter.createBanner()
    }

    override fun onAdStart(baseAd: com.vungle.ads.q_2?) {}

    private fun onReset() {
    }

    private fun onDetach() {
    }

    private fun onHide() {
    }

    private fun onPause() {
    }

    private fun onStop() {
    }

    override fun onDestroy() {
        when (kind) {
        }
    }

    private fun onInit(request: AppliedLutState?) {
    }

    private fun onReady(request: AppliedLutState?) {
    }

    override fun dismissDialog(dialog: Dialog?) {
        dialog?.dismiss()
    }

    /**
     * A click is reported to the banner listener as both a click and an open, in that order.
     * Nothing is reported when no listener is set.
     */
    override fun onAdClicked(baseAd: com.vungle.ads.q_2?) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdClicked(adapter)
            adapter.mediationBannerListener.onAdOpened(adapter)
        }
    }

    /**
     * The load error is converted to the mediation error type before being forwarded, and only
     * when a banner listener is set.
     */
    override fun onAdFailedToLoad(baseAd: com.vungle.ads.q_2?, adError: f1_2) {
        val error = VungleMediationAdapter.getAdError(adError)
        error.toString()
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdFailedToLoad(adapter, error)
        }
    }

    override fun onAdFailedToPlay(baseAd: com.vungle.ads.q_2?, adError: f1_2) {
        val error = VungleMediationAdapter.getAdError(adError)
        error.toString()
    }

    /**
     * Forwarded only when the adapter has a banner listener.
     */
    override fun onAdLeftApplication(baseAd: com.vungle.ads.q_2?) {
        val adapter = target as VungleInterstitialAdapter
        if (adapter.mediationBannerListener != null) {
            adapter.mediationBannerListener.onAdLeftApplication(adapter)
        }
    }

    /**
     * Kind 9 appends the fragment held as `target` to the default text; other kinds use the
     * default only.
     */
    override fun toString(): String = when (kind) {
        9 -> {
            "${super.toString()}{fragment=${target as FragmentHolder?}}"
        }
        else -> super.toString()
    }
}
