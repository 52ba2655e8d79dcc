/*
 * Routes values from many unrelated flows to screen, view-model and channel handlers through one
 * FlowCollector, with the integer kind choosing the branch in emit. Each branch casts target, and
 * the value where it uses it, to the types that branch expects. A mismatched target or value
 * therefore fails with ClassCastException on the first emission, not at construction. Most
 * branches update views, adapters or state from the latest value and return, some forward the
 * value onward, and kind 10 stores it and then throws. The restyle state collector pairs the
 * activity with kind 0.
 */
package app.restyle

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.compose.foundation.lazy.layout.l1_2
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.coroutines.AppBridge
import app.coroutines.GradientTextSpan
import app.enhance.PlaceholderCoroutine
import app.enhance.EnhanceVideoViewModel
import app.remove.enhance.UploadTimeComparator
import app.remove.scan.RemoteConfigManager
import app.remove.setting.SettingClickListener
import app.ui.SpeedTracker
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment

class RestyleEventCollector(val target: Any, val kind: Int) : FlowCollector<Any?> {

    /**
     * Wraps a channel as kind 13, so every emitted value goes to send and waits while the channel
     * cannot accept it.
     */
    constructor(channel: SendChannel<Any?>) : this(channel, 13)

    /**
     * Emits into the shared flow held by the target before making the second call with the same
     * event. MutableSharedFlow.emit can suspend, so the second call runs only after the flow has
     * accepted the event.
     */
    suspend fun forwardEvent(event: kn.z_2) {
        val holder = target as ca.d3_2
        (holder.c as MutableSharedFlow<kn.z_2>).emit(event)
        (holder.b as l1_2).x(event)
    }

    /**
     * Only ClosedSendChannelException is swallowed here. Any other exception from the send
     * propagates out of emit and ends the collection.
     */
    suspend fun sendToChannel(event: y7.w0_2) {
        try {
            (target as y7.z2_2).a.s(event)
        } catch (ignored: ClosedSendChannelException) {
            // the receiving side is already closed, the event is dropped
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                value as RestyleUiState
                val originalImagePath = value.originalImagePath
                val restyledImagePath = value.restyledImagePath

                // the restyled result is shown once it exists, the original before that
                val displayPath = if (restyledImagePath.isNotEmpty()) restyledImagePath else originalImagePath

                val activity = target as RestyleActivity
                val displayedPath = activity.binding().ivPreview.tag
                // The preview's tag records the last loaded path, so a new state with the same
                // display path skips the reload. An empty path, with no original and no result
                // yet, loads nothing.
                if (displayPath.isNotEmpty() && displayedPath != displayPath) {
                    activity.binding().zoomLayout.engine.c()
                    val imageView = activity.binding().ivPreview
                    val imageRequestBuilder = h2.a1_2(l9.a_2.a(activity))
                    imageRequestBuilder.d()
                    val finalPicture = imageRequestBuilder.b()
                    val request = w9.i_2(imageView.context)
                    request.c = File(displayPath)
                    request.g(imageView)
                    finalPicture.b(request.a())
                    activity.binding().ivPreview.tag = displayPath
                }

                activity.showImageSaved(
                    activity.binding().ivPreview,
                    Uri.fromFile(File(originalImagePath))
                )

                activity.binding().restyledGroup.visibility = if (restyledImagePath.isNotEmpty()) View.VISIBLE else View.GONE

                val styles = value.availableStyles
                if (styles.isNotEmpty()) {
                    val selectedStyle = value.selectedStyle
                    activity.binding().rvStyles.withModels {
                        activity.buildStyleModels(this, styles, selectedStyle)
                    }
                }
                // While loading, the overlay and dialog are shown only if no visible fragment is
                // tagged LoadingDialogFragment, and that path returns early. If such a dialog is
                // already visible, execution falls through without touching the overlay, and only
                // the done button is updated.
                if (value.isLoading) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
                    if (fragment?.isVisible != true) {
                        activity.binding().loadingOverlay.visibility = View.VISIBLE
                        activity.showLoadingDialog(value.loadingMessageResId?.let { activity.getString(it) } ?: "")
                        activity.binding().header.setButtonDoneEnabled(value.restyledImagePath.isNotEmpty())
                        return
                    }
                }
                if (!value.isLoading) {
                    activity.binding().loadingOverlay.visibility = View.GONE
                    activity.dismissLoadingDialog()
                }
                // Done is enabled only once a result exists; for example, an empty
                // restyledImagePath keeps it disabled even after loading ends.
                activity.binding().header.setButtonDoneEnabled(value.restyledImagePath.isNotEmpty())
                return
            }
            1 -> {
                val isPurchase = value as Boolean
                val activity = target as SettingActivity
                // The premium row needs both a purchase and the AppBridge feature flag, while the
                // banner depends on the purchase alone. A purchaser with the flag off therefore
                // sees neither.
                activity.binding.premiumFeatureRow.visibility = if (isPurchase && AppBridge.isFeatureEnabled()) View.VISIBLE else View.GONE
                activity.binding.unlockProBanner.visibility = if (isPurchase) View.GONE else View.VISIBLE

                activity.binding.premiumFeatureRow.setOnClickListener(
                    SettingClickListener(
                        activity,
                        3
                    )
                )
                activity.binding.unlockProBanner.setOnClickListener(
                    SettingClickListener(
                        activity,
                        4
                    )
                )

                activity.binding.tvPremiumTitle.text = activity.getString(R.string.premium_plan_purchased_title)

                // The gradient span needs the title's width, so it is built now only when the view
                // is laid out with no layout pending. Otherwise it is built in a layout-change
                // listener, which reads the width and line height at the moment it fires.
                if (activity.binding.tvPremiumTitle.isLaidOut && !activity.binding.tvPremiumTitle.isLayoutRequested) {
                    val builder = SpannableStringBuilder()
                    builder.append(
                        activity.getString(R.string.premium_plan_purchased_title),
                        GradientTextSpan(
                            Color.parseColor("#0DFFFF"),
                            Color.parseColor("#A400BF"),
                            activity.binding.tvPremiumTitle.width,
                            activity.binding.tvPremiumTitle.lineHeight
                        ),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    activity.binding.tvPremiumTitle.text = SpannedString(builder)
                } else {
                    activity.binding.tvPremiumTitle.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                        val builder = SpannableStringBuilder()
                        builder.append(
                            activity.getString(R.string.premium_plan_purchased_title),
                            GradientTextSpan(
                                Color.parseColor("#0DFFFF"),
                                Color.parseColor("#A400BF"),
                                activity.binding.tvPremiumTitle.width,
                                activity.binding.tvPremiumTitle.lineHeight
                            ),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        activity.binding.tvPremiumTitle.text = SpannedString(builder)
                    }
                }
                activity.binding.infoRow.setOnClickListener(
                    SettingClickListener(
                        activity,
                        5
                    )
                )
                activity.binding.infoRow.visibility = View.VISIBLE.takeIf { !AppBridge.isFeatureEnabled() } ?: View.GONE
                activity.binding.badgeIcon.visibility = View.VISIBLE.takeIf {
                    // runBlocking holds the thread running emit until isBadgeVisible returns, so
                    // the remaining rows wait for this lookup.
                    runBlocking { AppBridge.isBadgeVisible() }
                } ?: View.GONE
                activity.binding.subscriptionRow.visibility = View.VISIBLE.takeIf { isPurchase } ?: View.GONE
                activity.binding.subscriptionRow.setOnClickListener(
                    SettingClickListener(
                        activity,
                        6
                    )
                )
                activity.binding.watermarkRow.visibility = View.VISIBLE.takeIf {
                    // A null enableWaterMark counts as false, so the row appears only when remote
                    // config explicitly enables it and nothing has been purchased.
                    RemoteConfigManager.getFetchConfig().enableWaterMark == true && !isPurchase
                } ?: View.GONE
                // Copies the watermark row's visibility just set above, so it must stay after that
                // assignment.
                activity.binding.watermarkDivider.visibility = View.VISIBLE.takeIf {
                    activity.binding.watermarkRow.visibility == View.VISIBLE
                } ?: View.GONE
                return
            }
            2 -> {
                val session = target as l0.u_2
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    l0.h_2.a.a(session.N(), session.b as View)
                }
                return
            }
            3 -> {
                // Loading is reported while either count in the pair is positive, and only the
                // first count feeds the pending figure.
                val counts = value as Pair<*, *>
                val firstCount = (counts.first as Number).toInt()
                val isLoading = (counts.second as Number).toInt() > 0 || firstCount > 0
                val presenter = target as SpeedTracker
                val now = System.currentTimeMillis()
                val elapsed = now - presenter.lastTimeMillis
                // Samples at most once per 100 ms. Emissions inside that window leave
                // lastTimeMillis and pendingCount unchanged.
                if (elapsed > 100L) {
                    val pending = firstCount * 100
                    // When not loading, firstCount is 0, so pending is 0 and the speed is the
                    // whole previous pendingCount over the elapsed time. For example, pendingCount
                    // 300 after 150 ms gives 2.0, which is above 0.5, so the tracker animates to
                    // its min.
                    if (!isLoading) {
                        // drop per millisecond since the last sample
                        val speed = (presenter.pendingCount - pending).toFloat() / elapsed.coerceAtLeast(1L)
                        if (speed > 0.5f) {
                            presenter.animateTo(presenter.min)
                        }
                    }
                    presenter.lastTimeMillis = now
                    presenter.pendingCount = pending
                }
                return
            }
            4 -> {
                value as List<EnhanceVideoTask>
                val vm = target as EnhanceVideoViewModel
                // Keeps only tasks that pass isValidToShow, orders them with UploadTimeComparator
                // and caps the list at the remote maxVideo, or at 1 when that is null. For
                // example, 5 valid tasks with maxVideo 3 keep the first 3 in comparator order.
                vm.videoTasks.update {
                    value.filter { it.isValidToShow()
                    }.sortedWith(UploadTimeComparator()).take(RemoteConfigManager.getVideoEnhancerConfig().maxVideo ?: 1)
                }
                // Cancelling the previous job first means at most one refreshTaskStatus launched
                // here runs, restarted for each new task list.
                vm.refreshJob?.cancel()
                vm.refreshJob = vm.viewModelScope.launch { vm.refreshTaskStatus() }
                return
            }
            5 -> {
                val activity = target as ImagePickerActivity
                // Type erasure means this cast checks only the PagingData class, not its item
                // type; the same holds for kinds 6, 8 and 9.
                activity.imagePickerController.submitData(value as PagingData<Any>)
                return
            }
            6 -> {
                val activity = target as SimpleImagePickerActivity
                activity.imagePickerController.submitData(value as PagingData<Any>)
                return
            }
            7 -> {
                (target as EditBackgroundFragment).updateUndoRedoButtons()
                return
            }
            8 -> {
                (target as VideoPickerActivity).pickerController().submitData(value as PagingData<Any>)
                return
            }
            9 -> {
                (target as GalleryFragment).imageController.value.submitData(value as PagingData<Any>)
                return
            }
            10 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                throw tq.a_2(this)
            }
            11 -> {
                (target as PlaceholderCoroutine).action(value)
                return
            }
            12 -> {
                return forwardEvent(value as kn.z_2)
            }
            13 -> {
                // Suspends until the channel accepts the value. Unlike kind 14, the exception from
                // a closed channel is not caught here.
                return (target as SendChannel<Any?>).send(value)
            }
            14 -> {
                return sendToChannel(value as y7.w0_2)
            }
            15 -> {
                return (target as rq.g_2).d(value as Unit)
            }
            else -> {
                (target as z7.b_2).d.value = value as y7.p_2
                return
            }
        }
    }
}
