/*
 * Bundles many unrelated Runnable bodies into one class. kind, fixed at construction, picks the
 * branch in run, and payload is cast to whatever that branch expects; a payload of another type
 * fails at the cast. Instances are handed to executors, sync contexts or the UI thread and do all
 * their work in run. Two branches post work themselves: kind 15 reposts the same instance on the
 * next animation frame, and kind 27 posts new kind 24 instances for web views it tears down. Kinds
 * with no branch of their own treat payload as DeferredWork.
 */
package app.tasks

import adcore.AdRuntime

import adsdk.AdVideoView
import adsdk.AdViewInfo
import adsdk.AdViewRequest
import adsdk.AdWebView
import adsdk.AdWebViewClient
import adsdk.BridgeWebView
import adsdk.ControllerCallback
import adsdk.AdContainer
import adsdk.InterstitialAd
import adsdk.JsonData
import adsdk.Message
import adsdk.MessageListener
import adsdk.ModuleWebView
import adsdk.OptionsHolder
import adsdk.UiThread
import adsdk.Zone

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.app.c0_2
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.z1_2
import androidx.core.view.ViewCompat
import androidx.core.widget.g_2
import androidx.lifecycle.m0_2
import androidx.viewpager.widget.ViewPager

import callback.Action

import com.adcolony.sdk.AdColonyAdViewActivity
import com.adcolony.sdk.AdColonyInterstitialActivity
import com.google.android.gms.tasks.Tasks

import extract.Extractor

import installs.InstallationsClient

import logging.SdkLog

import media.MediaPeriod

import refs.RefPair

import rpc.CallbackHolder
import rpc.Channel
import rpc.ChannelHelper
import rpc.ListenerHolder
import rpc.Rescheduler
import rpc.RetryStream
import rpc.ScheduledAction
import rpc.StreamHolder
import rpc.Subchannel
import rpc.SubchannelAction
import rpc.SubchannelRunnable
import rpc.SubchannelWrapper
import rpc.SubstreamTask
import rpc.Transport

import rpcapi.ConnectivityState
import rpcapi.Status

import strings.pool.StringPool

import transport.AsyncSink

import work.DeferredWork

import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Runs one of several small tasks, chosen by [kind], on [payload].
 */
class TaskRunner(
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Wraps an Action as kind 23, which simply invokes it in run.
     */
    constructor(job: Action) : this(job, 23)

    override fun run() {
        when (this.kind) {
            // Stops at once when canConnect is false. While the clock is still before the stored
            // backoff end time, the work is deferred to retryLater. Otherwise the installation id
            // and token are requested together. whenAllComplete finishes once both tasks end,
            // whether they succeed or fail. ConnectionTask then runs on the handler's executor
            // with both tasks, and ResultContinuation follows on the same executor.
            0 -> {
                val interstitialAds = this.payload as AdsHandler
                if (!interstitialAds.canConnect()) return;
                val cachedAppLaunchLog = interstitialAds.metadataClient.getBackoffMetadata();
                val now = Date(interstitialAds.clock.currentTimeMillis());
                if (now.before(cachedAppLaunchLog.backoffEndTime)) {
                    interstitialAds.retryLater()
                } else {
                    val installations = interstitialAds.installations as InstallationsClient
                    val firebaseInstallationIdDeferred = installations.getId()
                    val firebaseInstallationAuthTokenDeferred = installations.getToken()
                    val getFirebaseInstallationDeferred = Tasks.whenAllComplete(
                        firebaseInstallationIdDeferred,
                        firebaseInstallationAuthTokenDeferred
                    ).continueWithTask(
                        interstitialAds.executor,
                        ConnectionTask(interstitialAds, firebaseInstallationIdDeferred, firebaseInstallationAuthTokenDeferred)
                    );
                    Tasks.whenAllComplete(getFirebaseInstallationDeferred).continueWith(
                        interstitialAds.executor,
                        ResultContinuation(1, interstitialAds, getFirebaseInstallationDeferred)
                    );
                }
            }

            // Dispatches the held callback on whatever thread runs this task.
            1 -> (this.payload as CallbackHolder).callback.dispatch()

            2 -> (this.payload as StreamHolder).stream.resume()

            // Reads the pending shutdown transport into a local, clears both subchannel fields,
            // then shuts the transport down with UNAVAILABLE. This leaves the subchannel no longer
            // pointing at a transport that is being closed.
            3 -> {
                val subChannel = (this.payload as SubchannelRunnable).target as Subchannel;
                val tmpTransportListener = subChannel.shutdownTransport;
                subChannel.shutdownTask = null;
                subChannel.shutdownTransport = null;
                tmpTransportListener.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"))
            }

            // Removes a finished transport from the subchannel's set. When the subchannel is
            // already SHUTDOWN and this was its last transport, a SubchannelAction is queued on
            // the sync context rather than run inline.
            4 -> {
                (this.payload as RefPair).let {
                    val channel = (it.owner as Subchannel)
                    val activeTransport = (it.item as Transport)
                    channel.transports.remove(activeTransport);
                    if(channel.stateInfo.state == ConnectivityState.SHUTDOWN && channel.transports.isEmpty()) {
                        val self = it.owner as Subchannel
                        self.syncContext.execute( SubchannelAction(self, 1));
                    }
                }

            }

            // Timer-driven refresh. The handle is cleared first so the fired timer no longer
            // counts as pending; the context check throws when not on the sync context. The
            // resolver is refreshed only if it has been started.
            5 -> {
                (this.payload as Channel).let {
                    it.refreshHandle = null;
                    it.syncContext.throwIfNotInThisContext()
                    if(it.resolverStarted) {
                        it.resolver.refresh()
                    }
                }
            }

            // Manual refresh. Any pending refresh timer is cancelled and its backoff dropped
            // first, so a scheduled refresh does not fire right after this one.
            6 -> {
                (this.payload as ChannelHelper).channel.let {
                    it.syncContext.throwIfNotInThisContext()
                    val sync = it.syncContext
                    sync.throwIfNotInThisContext()
                    if(it.refreshHandle != null) {
                        it.refreshHandle!!.cancel()
                        it.refreshHandle = null;
                        it.refreshBackoff = null;
                    }
                    sync.throwIfNotInThisContext()
                    if(it.resolverStarted) {
                        it.resolver.refresh()
                    }
                }
            }

            // Queues shutdown of the wrapped subchannel on the subchannel's own sync context,
            // passing the channel's shutdown status.
            7 -> {
                (this.payload as SubchannelWrapper).let {
                    val subchannel = it.subchannel
                    subchannel.syncContext.execute(SubchannelRunnable(7, subchannel, Channel.SHUTDOWN_STATUS))
                }
            }

            8 -> (this.payload as ListenerHolder).listener.onEvent()

            // Wake-up for a Rescheduler; a disabled one only drops its wake-up handle. Otherwise
            // the remaining time is runAtNanos minus the stopwatch reading. Example: runAtNanos
            // 5,000,000 and elapsed 3,000,000 leave rem 2,000,000, so a ScheduledAction is
            // scheduled 2 ms out. A rem of 0 or less disables the rescheduler and runs its task
            // now.
            9 -> {
                this.payload as Rescheduler
                if (!this.payload.enabled) {
                    this.payload.wakeUp = null;
                }else {
                    val delay = this.payload.stopwatch.elapsed(TimeUnit.NANOSECONDS);
                    val rem = this.payload.runAtNanos - delay;
                    if(rem > 0L) {
                        val pingRunnable = ScheduledAction(this.payload, 7);
                        this.payload.wakeUp = this.payload.scheduler
                            .schedule(pingRunnable, rem, TimeUnit.NANOSECONDS)
                    } else {
                        this.payload.enabled = false;
                        this.payload.wakeUp = null;
                        this.payload.task.run();
                    }
                }
            }

            10 -> {
                val transport = this.payload as RetryStream
                // A cancelled stream gets no ready callback.
                if (transport.cancelled) return;
                transport.listener.onReady()
            }

            11 -> {
                // Commits the substream held by the task to its owning RetryStream.
                val ping = this.payload as SubstreamTask
                val adaptive = ping.owner.stream as RetryStream
                adaptive.commit(ping.substream)
            }

            // Shows the popup, then cancels any animation still stored in y. The content fades
            // from alpha 0 to 1 only when A is true and B exists and is laid out; otherwise it is
            // made fully visible at once. The new animation is kept in y, so the next run can
            // cancel it.
            12 -> {
                val popupWindow = this.payload as c0_2
                popupWindow.w.showAtLocation(popupWindow.v, 55, 0, 0)
                popupWindow.y?.cancel()
                val needsAnimation = popupWindow.A && (popupWindow.B?.let {
                    ViewCompat.isLaidOut(it)
                } ?: false)

                if (needsAnimation) {
                    popupWindow.v.alpha = 0.0f;
                    val animation = ViewCompat.animate(popupWindow.v); // Create animation
                    animation.alpha(1.0f);
                    popupWindow.y = animation;
                    animation.setListener(androidx.appcompat.app.q_2(this, 0))
                } else {
                    popupWindow.v.alpha = 1.0f;
                    popupWindow.v.visibility = View.VISIBLE;
                }
            }

            13 -> {
                // Clears l before asking the view to refresh its drawable state.
                val menuHelper = this.payload as z1_2
                menuHelper.l = null;
                menuHelper.drawableStateChanged()
            }

            14 -> {
                // Does nothing when there is no menu view or its t is null.
                val layout = this.payload as Toolbar
                val menuView = layout.a
                if (menuView != null) {
                    val flyoutMenu = menuView.t
                    flyoutMenu?.l()
                }
            }

            // Animation-frame loop: while o is true, each run scrolls the list by one step and
            // reposts this same instance with postOnAnimation. When m is set, the scroller's
            // timestamps are reset to the current animation time before stepping. The loop ends by
            // clearing o once g is positive and the time is past g plus i, or when e() returns
            // false.
            15 -> {
                val autoScroll = this.payload as g_2
                if (autoScroll.o) {
                    val scroller = autoScroll.a
                    if (autoScroll.m) {
                        autoScroll.m = false;
                        val now = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = now;
                        scroller.g = -1L;
                        scroller.f = now;
                        scroller.h = 0.5f;
                    }
                    if ((scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) || !autoScroll.e()) {
                        autoScroll.o = false;
                    } else {
                        // When n is set, a single synthetic ACTION_CANCEL goes to c's onTouchEvent
                        // and is then recycled.
                        if (autoScroll.n) {
                            autoScroll.n = false;
                            val now = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            autoScroll.c.onTouchEvent(event);
                            event.recycle()
                        }
                        // A zero f at this point throws with the pooled error message.
                        scroller.f.compareTo(0L).also {
                            if(it == 0) throw RuntimeException(StringPool.ERROR_MESSAGE)
                        }
                        val now = AnimationUtils.currentAnimationTimeMillis();
                        val alphaConstrainedByEdges = scroller.a(now);
                        val elapsed = now - scroller.f
                        scroller.f = now

                        // 4 * (alpha - alpha^2) rises from 0 to 1 at alpha = 0.5 and falls back to 0 at alpha = 1;
                        // it is scaled by the elapsed time and the maximum velocity.
                        val veocity = alphaConstrainedByEdges * 4.0f + -4.0f * alphaConstrainedByEdges * alphaConstrainedByEdges
                        // Example: alpha 0.5 gives velocity 2 - 1 = 1; with 16 ms elapsed and d of
                        // 2, the list scrolls by 32.
                        val delta = (elapsed * veocity * scroller.d).toInt()
                        autoScroll.q.scrollListBy(delta)
                        ViewCompat.postOnAnimation(autoScroll.c, this);
                    }
                }
            }

            // Takes the pending value from f and puts the marker k back while holding a. h is then
            // called outside the lock, so the delivery does not run under it.
            16 -> {
                val liveData = this.payload as m0_2
                var newValue: Any?
                synchronized(liveData.a) {
                    newValue = liveData.f
                    liveData.f = m0_2.k
                }
                liveData.h(newValue);
            }

            17 -> {
                val viewPager = this.payload as ViewPager
                // Sets the scroll state to idle before populate rebuilds the pages.
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
                viewPager.populate()
            }

            // Writes any buffered bytes to the sink, then closes the sink and then the socket.
            // Each step has its own try block, so an IOException is reported to the exception
            // handler without skipping the later close calls. A null sink skips both the flush and
            // the sink close.
            18 -> {
                val realWebSocket = this.payload as AsyncSink
                try {
                    val source = realWebSocket.sink;
                    if (source != null) {
                        val buffer = realWebSocket.buffer
                        val byteCount = buffer.size
                        if(byteCount > 0) {
                            source.write(buffer, byteCount)
                        }
                    }
                } catch (e: IOException) {
                    realWebSocket.exceptionHandler.onException(e)
                }
                val buffer = realWebSocket.buffer;
                val response = realWebSocket.exceptionHandler;
                try {
                    val source = realWebSocket.sink
                    source?.close()
                } catch (e: IOException) {
                    response.onException(e)
                }
                try {
                    val socket = realWebSocket.socket
                    socket?.close()
                } catch (e: IOException) {
                    response.onException(e)
                }
            }

            // Resets every sample queue and, for each queue that has a session, releases it and
            // clears the session and format. The extractor is then released and detached; input is
            // cleared even when no extractor was set.
            19 -> {
                val playerView = this.payload as MediaPeriod
                for (streamKey in playerView.sampleQueues) {
                    streamKey.reset(true)
                    val exoplayer = streamKey.session
                    if (exoplayer != null) {
                        exoplayer.release(streamKey.dispatcher)
                        streamKey.session = null;
                        streamKey.format = null;
                    }
                }
                val controller = playerView.extractorHolder
                val mediaSession = controller.extractor as Extractor?
                if (mediaSession != null) {
                    mediaSession.release()
                    controller.extractor = null;
                }
                controller.input = null;
            }

            // Waits up to 15000 ms for the controller's init gate, then sends the payload's
            // options in a set_options message. The message is sent whether or not the gate
            // finished.
            20 -> {
                val controller = AdRuntime.getController()
                controller.initGate.await(15000L)
                val ready = controller.initGate.done
                val options = JsonData()
                kotlin.jvm.internal.l_2.w(options, "options", (this.payload as OptionsHolder).options)
                Message(1, options, "Options.set_options").send()
            }

            // Ad view teardown: notifies the current activity when it is the ad view activity, and
            // removes the id from the registry's map under the registry's lock. It then lets the
            // registry handle the view and sends on_ad_view_destroyed with the id. Last, it
            // decrements the controller's view count and calls onAdViewsReleased when the count
            // reaches zero.
            21 -> {
                val nativeActivity = AdRuntime.context;
                if (nativeActivity is AdColonyAdViewActivity) {
                    nativeActivity.e()
                }
                val adcModuleId = AdRuntime.getController().getAdViewRegistry();
                val events = this.payload as AdViewInfo
                val message = events.id
                synchronized(adcModuleId.h) {
                    (adcModuleId.g as MutableMap<Any?, Any?>).remove(message)
                }
                adcModuleId.c(events.view)
                val jsonMessage = JsonData()
                kotlin.jvm.internal.l_2.x(jsonMessage, "id", events.id)
                Message(1, jsonMessage, "AdSession.on_ad_view_destroyed").send()

                events.callback.let {
                    if (it != null) {
                        val adColonyView = it as ControllerCallback
                        adColonyView.controller.adViewCount -= 1
                        if (adColonyView.controller.adViewCount == 0) {
                            adColonyView.controller.onAdViewsReleased();
                        }
                    }
                }
            }

            // The ad event is delivered only when the current context is not the interstitial
            // activity and the ad has a listener.
            22 -> {
                val activity = AdRuntime.context;
                if (activity !is AdColonyInterstitialActivity) {
                    (this.payload as InterstitialAd).let {
                        val ad = it.listener
                        if (ad != null) {
                            ad.onAdEvent(it)
                        }
                    }
                }
            }

            23 -> (this.payload as Action).invoke()

            // Detaches the chrome client, installs a fresh client, clears the cache and child
            // views and loads a blank page. Kind 27 posts this on the UI thread for each web view
            // it destroys.
            24 -> {
                (this.payload as AdWebView).let {
                    it.setWebChromeClient(null)
                    it.setWebViewClient(AdWebViewClient(this.payload, 1))
                    it.clearCache(true)
                    it.removeAllViews()
                    it.loadUrl("about:blank")
                }
            }

            // Removes the NativeLayer JavaScript bridge from the module web view.
            25 -> (this.payload as ModuleWebView).removeJavascriptInterface("NativeLayer")

            // Reports the zone as not filled first, then logs when the runtime has no context.
            26 -> {
                val adView = this.payload as AdViewRequest;
                adView.notifyNotFilled(Zone.of(adView.zoneId))
                if (!AdRuntime.hasContext()) {
                    SdkLog.write("RequestNotFilled called for AdView due to a missing context. ", 0, 0, true)
                }
            }

            // Container teardown. Listener names and listeners are paired by index, and each
            // listener is removed from the dispatcher's list for its name under the dispatcher's
            // lock. After that the local lists and views are cleared and the active views reset.
            27 -> {
                val weakReferenceAdContainerSet = this.payload as AdContainer;
                for (i in weakReferenceAdContainerSet.listeners.indices) {
                    val adContainerId = weakReferenceAdContainerSet.listenerNames[i] as String
                    val reference = weakReferenceAdContainerSet.listeners[i] as MessageListener;
                    val containers = AdRuntime.getController().getMessageDispatcher()
                    synchronized(containers.listeners) {
                        val refs = containers.listeners.get(adContainerId) as ArrayList<Any?>?
                        refs?.remove(reference)
                    }
                }
                weakReferenceAdContainerSet.listenerNames.clear();
                weakReferenceAdContainerSet.listeners.clear();
                weakReferenceAdContainerSet.removeAllViews();
                weakReferenceAdContainerSet.activeView = null;
                weakReferenceAdContainerSet.activeWebView = null;
                // Bridge web views are skipped. Module web views are removed from the controller's
                // map and from its dispatcher, and the remaining web views are wiped on the UI
                // thread.
                for (adContainerInterface in weakReferenceAdContainerSet.webViews.values as Collection<AdWebView>) {
                    if (adContainerInterface is BridgeWebView) continue;
                    if (adContainerInterface is ModuleWebView) {
                        val adcModuleJavaScriptConnector = AdRuntime.getController()
                        adcModuleJavaScriptConnector.moduleViews.remove(adContainerInterface.getModuleId())
                        val adModule = adcModuleJavaScriptConnector.dispatcher;
                        adModule.removeModule(adContainerInterface.getAdcModuleId())
                    } else if (!adContainerInterface.destroyed) {
                        adContainerInterface.destroyed = true;
                        UiThread.post(TaskRunner(adContainerInterface, 24))
                    }
                }
                // Video views are destroyed and flagged before every map is cleared and the
                // container is marked destroyed.
                for (adContainerInterface in weakReferenceAdContainerSet.videoViews.values as Collection<AdVideoView>) {
                    adContainerInterface.destroy()
                    adContainerInterface.destroyed = true;
                }
                weakReferenceAdContainerSet.videoViews.clear();
                weakReferenceAdContainerSet.imageViews.clear();
                weakReferenceAdContainerSet.webViews.clear();
                weakReferenceAdContainerSet.textViews.clear();
                weakReferenceAdContainerSet.buttons.clear();
                weakReferenceAdContainerSet.webViewIds.clear();
                weakReferenceAdContainerSet.viewIds.clear();
                weakReferenceAdContainerSet.destroyed = true;
            }

            // Shuts the bridge web view down through BridgeWebView's static shutdown helper.
            28 -> BridgeWebView.shutdown(this.payload as BridgeWebView)

            else -> (this.payload as DeferredWork).perform()
        }
    }
}
