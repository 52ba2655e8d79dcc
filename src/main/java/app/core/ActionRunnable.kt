/*
 * Packages three unrelated deferred jobs into one Runnable: each constructor fixes a kind, and
 * run() branches on it. Kind 0 waits for SDK initialisation, then registers a fullscreen ad
 * request and its timeout task under a fresh id and sends the request message. Kind 1 builds an ad
 * container view and hands it to a pending session only if that session's id is still waiting.
 * Kind 2 moves a running work item to a foreground service and settles a future with the outcome.
 * The five generic fields hold different arguments per kind, so each branch casts them back to
 * match its own constructor.
 */
package app.core

import ads.AdCallback

import android.content.Context

import androidx.appcompat.widget.h4_2

import callbacks.CallbackTask
import com.iab.omid.library.vungle.utils.zre.dkcbAdbIxQPLP
import common.Utils
import core.WalkthroughScreen
import foreground.ForegroundUpdater
import futures.Cancelled
import futures.SettableResult
import service.ForegroundIntents
import tasks.WebViewTask
import timing.Deadline

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ActionRunnable : Runnable {

    /**
     * Set once per constructor. A branch that read the fields with another kind's layout would
     * fail its casts with ClassCastException, so a kind's constructor and branch must change
     * together.
     */
    val kind: Int
    val owner: Any?
    val target: Any?
    val data: Any?
    val extra: Any?
    val key: Any?

    constructor(
        listener: BrushState,
        zoneId: String,
        callback: AdCallback,
        options: AdOptions?,
        deadline: Deadline
    ) {
        // Kind 0 layout: target is the listener, key the zone id, data the ad callback, extra the
        // optional options and owner the deadline.
        this.kind = 0
        this.target = listener
        this.key = zoneId
        this.data = callback
        this.extra = options
        this.owner = deadline
    }

    constructor(
        sessions: h4_2,
        context: Context,
        message: SdkMessage,
        request: AdViewRequest,
        viewId: String
    ) {
        // Kind 1 layout: owner is the sessions object, target the context, data the message, extra
        // the view request and key the view id.
        this.kind = 1
        this.owner = sessions
        this.target = context
        this.data = message
        this.extra = request
        this.key = viewId
    }

    constructor(
        updater: ForegroundUpdater,
        future: SettableResult,
        id: UUID,
        info: androidx.work.k_2,
        context: Context
    ) {
        // Kind 2 layout: owner is the updater, target the future to settle, key the work id, data
        // the foreground info and extra the context that starts the service.
        this.kind = 2
        this.owner = updater
        this.target = future
        this.key = id
        this.data = info
        this.extra = context
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Requests a fullscreen ad for the zone unless the SDK cannot serve it
                val controller = WalkthroughScreen.controller()
                val stopped = controller.stopped
                val listener = target as BrushState
                if (!stopped && !controller.disabled) {
                    val controller1 = WalkthroughScreen.controller()
                    // Blocks this thread for up to 15000 ms. The request fails only if the latch
                    // is still not done and isActive() is true; when isActive() is false, the
                    // branch goes on to the zone check whether or not the latch finished.
                    controller1.initLatch.await(15000L)
                    if (!controller1.initLatch.done && WalkthroughScreen.isActive()) {
                        SdkUtils.failRequest(listener)
                    } else {
                        val zones = controller.zones
                        val zoneId = key as String
                        val zone = zones[zoneId] as Zone?
                        val state = (zone ?: Zone(zoneId)).state
                        if (state != 2 && state != 1) {
                            SdkUtils.checkRequest(listener)
                            // If the listener is cancelled after checkRequest, the branch returns
                            // without registering, sending or failing anything.
                            if (!listener.cancelled) {
                                val sessions = controller.adSessions()
                                // Read once here; the same millisecond value goes to the
                                // SessionTask and is used as the schedule delay, so both use the
                                // same figure.
                                val timeout = (owner as Deadline).remainingMillis()
                                val id = SdkUtils.newId()
                                val controller3 = WalkthroughScreen.controller()
                                val requestZoneId = key as String
                                val request = AdRequest(id, data as AdCallback, requestZoneId)
                                val json = JsonWrapper()
                                // Payload fields are zone_id, fullscreen=true, the screen bounds'
                                // width and height, type 0 and the new id. Options are added only
                                // when both the options object and its json exist, and only then
                                // is request.options set.
                                kotlin.jvm.internal.l_2.x(json, "zone_id", requestZoneId)
                                kotlin.jvm.internal.l_2.F(json, "fullscreen", true)
                                controller3.deviceInfo()
                                val rect = DeviceInfo.screenBounds()
                                kotlin.jvm.internal.l_2.E(rect.width(), json, "width")
                                kotlin.jvm.internal.l_2.E(rect.height(), json, "height")
                                kotlin.jvm.internal.l_2.E(0, json, "type")
                                kotlin.jvm.internal.l_2.x(json, "id", id)
                                val options = extra as AdOptions?
                                if (options != null) {
                                    val optionsJson = options.json as JsonWrapper?
                                    if (optionsJson != null) {
                                        request.options = options
                                        kotlin.jvm.internal.l_2.w(json, "options", optionsJson)
                                    }
                                }
                                (sessions.d as ConcurrentHashMap<String, Any>).put(id, request)
                                (sessions.b as ConcurrentHashMap<String, Any>).put(
                                    id,
                                    SessionTask(sessions, id, requestZoneId, timeout, 1)
                                )
                                SdkMessage(1, json, "AdSession.on_request").send()
                                SdkUtils.schedule(
                                    (sessions.b as ConcurrentHashMap<String, Any>)[id] as Runnable,
                                    timeout
                                )
                            }
                        } else {
                            SdkUtils.failRequest(listener)
                        }
                    }
                } else {
                    // Reached when the controller is stopped or disabled: the entry is logged and
                    // the listener failed without waiting on the latch or reading zones.
                    WalkthroughScreen.controller().logger().log(dkcbAdbIxQPLP.MxOvEPzqKpZP, 0, 0, false)
                    SdkUtils.failRequest(listener)
                }
                return
            }

            1 -> {
                var adView: AdContainerView?

                try {
                    // Any RuntimeException from the constructor is reported and becomes a null
                    // view, so the bookkeeping under the lock still runs.
                    adView = AdContainerView((target as Context), (data as SdkMessage), (extra as AdViewRequest))
                } catch (ex: RuntimeException) {
                    Utils.report("" + ex.toString(), 0, 0, true)
                    adView = null
                }

                val sessions = owner as h4_2
                synchronized(sessions.h) {
                    // Removing the id from sessions.f while holding sessions.h claims it. If the
                    // id was absent, this run returns and the view it built is stored nowhere.
                    if ((sessions.f as ConcurrentHashMap<String, Any>).remove(key as String) == null) {
                        return
                    }
                    if (adView == null) {
                        val request = extra as AdViewRequest
                        // A failed build is reported on the main thread through CallbackTask kind
                        // 26, after the id has already been removed from sessions.f.
                        SdkUtils.runOnMainThread(CallbackTask(request, 26))
                        return
                    }
                    (sessions.g as MutableMap<String, Any>).put(key as String, adView!!)
                }

                // adView is non-null here because the null case returned inside the lock. The
                // request's OMID manager moves to the view, and request.omidManager is cleared
                // below before onViewCreated.
                adView!!.setOmidManager((extra as AdViewRequest).omidManager)
                val webView = adView.getWebView()
                // The web view task is posted to the main thread only when both the view's session
                // and its web view exist.
                if (adView.session != null && webView != null) {
                    val webViewSessions = WalkthroughScreen.controller().adSessions()
                    val sessionId = webView.sessionId
                    val webViewInfo = webView.webViewInfo
                    SdkUtils.runOnMainThread(WebViewTask(webViewSessions, sessionId, webView, webViewInfo, 1))
                }

                val request = extra as AdViewRequest
                request.omidManager = null
                request.onViewCreated(adView)
                return
            }

            else -> {
                try {
                    // A cancelled future starts nothing and falls through to set(null).
                    if ((target as SettableResult).value !is Cancelled) {
                        val id = (key as UUID).toString()
                        val workSpec = (owner as ForegroundUpdater).specs.find(id)
                        // A missing or finished spec throws; the catch below turns that, like any
                        // other Throwable from this block, into the future's exception.
                        if (workSpec == null || Utils.isFinished(workSpec.state)) {
                            throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                        }
                        (owner as ForegroundUpdater).processor.startForeground(id, data as androidx.work.k_2)
                        val startIntent = ForegroundIntents.createStartIntent(
                            extra as Context,
                            android.support.v4.media.session.a_2.D(workSpec),
                            data as androidx.work.k_2
                        )
                        (extra as Context).startService(startIntent)
                    }
                    (target as SettableResult).set(null)
                } catch (e1: Throwable) {
                    (target as SettableResult).setException(e1)
                }
                return
            }
        }

    }

}
