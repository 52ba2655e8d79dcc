/*
 * Runs one of twenty-four small jobs, chosen by type. The job takes the captured target and
 * payload and casts each to the types its branch expects, so a mismatched pair fails with
 * ClassCastException when run executes. The jobs include completing a future from a callable,
 * applying a batched player state update, forwarding media metrics events, sending on-device app
 * events, registering an experiment and cancelling or delivering work results. Several branches
 * check CrashShield first and report any throwable to it instead of letting it escape. The
 * instance keeps no state of its own, so each run depends only on type, target and payload.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.View
import androidx.media3.ui.PlayerView
import app.abt.ExperimentError
import app.abt.ExperimentRecord
import app.audio.AudioEventInfo
import app.audio.AudioEventTask
import app.audio.AudioRendererCore
import app.callbacks.BrushTypeCallback
import app.collections.ListHelpers
import app.events.PremiumPlanStore
import app.experiments.ExperimentTracker
import app.extract.PositionIndex
import app.fonts.FontLoadCallback
import app.futures.CancellationMarker
import app.futures.ResultHandle
import app.bridge.TaggedHandler
import app.listeners.CounterSnapshot
import app.listeners.PaywallScope
import app.listeners.PlanCollector
import app.listeners.PlaybackFailure
import app.listeners.PlaybackSnapshot
import app.media.MineBexViewModel
import app.ondevice.EventKind
import app.ondevice.OnDeviceProcessor
import app.ondevice.RemoteServiceBridge
import app.playback.PlaybackUpdate
import app.session.SessionState
import app.shield.CrashShield
import app.source.ImageEditor
import app.source.PeriodKey
import app.suggest.EventPredictor
import app.suggest.ViewRegistry
import app.tasks.ResultFuture
import app.ui.dispatch.AppliedLutState
import app.ui.dispatch.ListenerAction
import app.util.Diagnostics
import app.util.PlatformInfo
import app.util.ValueConsumer
import app.work.WorkResultHandler
import app.work.WorkRunner
import com.google.firebase.inappmessaging.ExperimentPayloadProto.ExperimentPayload
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import app.work.k_2
import kn.w_2
import calsatro.OverlayController
import app.listeners.y_2
import java.util.Arrays
import java.util.Date
import java.util.concurrent.Callable

/**
 * Runnable that performs one of several small tasks, selected by [type], on [target] with [payload].
 */
class DispatchTask(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val collage = target as SelectedImage
                val graphRequest = payload as com.facebook.appevents.c_2
                // When SelectedImage is blocked by CrashShield the batch is skipped, and any
                // throwable from processing is reported against that class.
                if (CrashShield.isBlocked(SelectedImage::class.java)) return
                try {
                    // A copy of pendingItems is passed, so processBatch works on a snapshot rather
                    // than the live collection.
                    collage.processBatch(ArrayList(collage.pendingItems), graphRequest)
                } catch (e: Throwable) {
                    CrashShield.report(SelectedImage::class.java, e)
                }
            }
            1 -> {
                val callable = target as Callable<*>
                val settableFuture = payload as ResultFuture
                try {
                    // The callable's result, even null, completes the future, and any Exception it
                    // throws fails the future instead. Errors are not caught and leave run.
                    settableFuture.complete(callable.call())
                } catch (e: Exception) {
                    settableFuture.fail(e)
                }
            }
            2 -> {
                val sdkInitializationListener = target as SdkInitializationListener
                InMobiSdk.c(sdkInitializationListener, payload as String)
            }
            3 -> {
                val exoPlayerImpl = target as y_2
                val eventTime = payload as PlaybackUpdate
                
                // The update's acknowledged count is subtracted from the player's pending count.
                // For example, pendingAcks 3 with acks 2 leaves 1, so the state below is not
                // applied yet.
                exoPlayerImpl.pendingAcks -= eventTime.acks
                // The discontinuity flag and reason are stored on the player, so one carried by an
                // earlier, still-pending update survives until a later update applies the state.
                if (eventTime.hasDiscontinuity) {
                    exoPlayerImpl.pendingDiscontinuityReason = eventTime.discontinuityReason
                    exoPlayerImpl.pendingDiscontinuity = true
                }
                // The new state is applied only once every pending operation has been acknowledged.
                if (exoPlayerImpl.pendingAcks == 0) {
                    val state = eventTime.state as PlaybackSnapshot

                    // When the timeline goes from non-empty to empty, the masking index and
                    // position are reset to -1 and 0.
                    if (!exoPlayerImpl.playbackState.timeline.isEmpty() && state.timeline.isEmpty()) {
                        exoPlayerImpl.maskingIndex = -1
                        exoPlayerImpl.maskingPositionMs = 0L
                    }
                    
                    if (!state.timeline.isEmpty()) {
                        val newSources: List<MineBexViewModel> =
                            Arrays.asList(*(state.timeline as PaywallScope).timelines)
                        // New per-source timelines are matched to sourceHolders by index, so
                        // checkState requires equal counts before the loop assigns them.
                        Diagnostics.checkState(newSources.size == exoPlayerImpl.sourceHolders.size)
                        for (i in newSources.indices) {
                            exoPlayerImpl.sourceHolders[i].timeline =
                                newSources[i]
                        }
                    }

                    var positionDiscontinuity = false
                    var discontinuityWindowStartPositionUs = -9223372036854775807L

                    if (exoPlayerImpl.pendingDiscontinuity) {
                        // A position discontinuity is reported only when a pending flag was set
                        // and either the period or the requested position differs from the current
                        // playback state.
                        positionDiscontinuity = state.periodId != exoPlayerImpl.playbackState.periodId ||
                                state.requestedPositionUs != exoPlayerImpl.playbackState.positionUs
                        if (positionDiscontinuity) {
                            // For an empty timeline or an ad period, the requested position is
                            // used as it is. Otherwise getPeriod fills the shared period object
                            // and its offsetUs is added, so a request of 2_000_000 with an offset
                            // of 500_000 gives 2_500_000.
                            discontinuityWindowStartPositionUs =
                                if (state.timeline.isEmpty() || state.periodId.isAd()) state.requestedPositionUs else {
                                    state.timeline.getPeriod(
                                        state.periodId.uid,
                                        exoPlayerImpl.period
                                    )
                                    state.requestedPositionUs + exoPlayerImpl.period.offsetUs
                                }
                        }
                    } else {
                        discontinuityWindowStartPositionUs = -9223372036854775807L
                    }
                    // Cleared after use, so a later batch reports a discontinuity only if one of
                    // its own updates sets the flag again.
                    exoPlayerImpl.pendingDiscontinuity = false

                    // The stored discontinuity reason is passed on even when positionDiscontinuity
                    // is false.
                    exoPlayerImpl.updateState(
                        state,
                        1,
                        positionDiscontinuity,
                        exoPlayerImpl.pendingDiscontinuityReason,
                        discontinuityWindowStartPositionUs,
                        -1,
                        false
                    )
                }
            }
            4 -> {
                val handlerMessage = payload as PlanCollector
                try {
                    // The empty synchronized block only enters and leaves the message's monitor,
                    // so delivery waits for any thread currently holding that lock.
                    synchronized(handlerMessage) {}
                    try {
                        handlerMessage.target.handleMessage(handlerMessage.messageType, handlerMessage.messagePayload)
                    } finally {
                        // markProcessed(true) sits in finally, so the message is marked as
                        // processed even when handleMessage throws.
                        handlerMessage.markProcessed(true)
                    }
                } catch (e: PlaybackFailure) {
                    // A PlaybackFailure is logged and then rethrown wrapped in RuntimeException,
                    // so run ends with an unchecked exception.
                    Diagnostics.logError("Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            5 -> {
                val playerView = target as PlayerView
                val artworkBitmap = payload as Bitmap
                PlayerView.a(playerView, artworkBitmap)
            }
            6 -> {
                val applicationId = target as String
                val event = payload as com.facebook.appevents.f_2
                if (CrashShield.isBlocked(OnDeviceProcessor::class.java)) return
                try {
                    // The event reaches sendEvents as a one-element list.
                    val events = ListHelpers.singleItemList(event)
                    val appId = applicationId
                    // There are two CrashShield layers here: failures in RemoteServiceBridge are
                    // reported against that class, and anything else against OnDeviceProcessor.
                    if (!CrashShield.isBlocked(RemoteServiceBridge::class.java)) {
                        try {
                            RemoteServiceBridge.sendEvents(
                                EventKind.CUSTOM_APP_EVENTS,
                                appId,
                                events
                            )
                        } catch (t: Throwable) {
                            CrashShield.report(RemoteServiceBridge::class.java, t)
                        }
                    }
                } catch (e: Throwable) {
                    CrashShield.report(OnDeviceProcessor::class.java, e)
                }
            }
            7 -> {
                val context = target as Context
                val applicationId = payload as String
                if (CrashShield.isBlocked(OnDeviceProcessor::class.java)) return
                try {
                    val preferences =
                        context.getSharedPreferences(
                            "com.facebook.sdk.attributionTracking",
                            Context.MODE_PRIVATE
                        )
                    // The key includes the application id, so each id gets its own record, and a
                    // missing key reads as 0, meaning no ping has been stored yet.
                    val pingKey = "pingForOnDevice$applicationId"
                    val lastPing = preferences.getLong(pingKey, 0)
                    if (lastPing == 0L) {
                        if (!CrashShield.isBlocked(RemoteServiceBridge::class.java)) {
                            try {
                                RemoteServiceBridge.sendEvents(
                                    EventKind.MOBILE_APP_INSTALL,
                                    applicationId,
                                    w_2.INSTANCE
                                )
                            } catch (t: Throwable) {
                                CrashShield.report(RemoteServiceBridge::class.java, t)
                            }
                        }
                        // The timestamp is written even if the bridge was blocked or sendEvents
                        // threw, so the install ping is attempted at most once per application id.
                        val editor = preferences.edit()
                        editor.putLong(
                            pingKey,
                            System.currentTimeMillis()
                        )
                        // apply queues the write asynchronously instead of blocking this thread as
                        // commit would.
                        editor.apply()
                    }
                } catch (e: Throwable) {
                    CrashShield.report(OnDeviceProcessor::class.java, e)
                }
            }
            8 -> {
                val dialog = target as OverlayController
                // The overlay view is hidden before the callback runs. A null payload skips the
                // callback, and otherwise it is called with false.
                dialog.view.visibility = View.GONE
                val onDismiss = payload as BrushTypeCallback?
                onDismiss?.invoke(false)
            }
            9 -> {
                val brushState = target as AppliedLutState
                val event = payload as TrackChangeEvent
                // Branches 9 to 13 each forward one android.media.metrics event to the same
                // playbackSession and differ only in the event type and report method.
                brushState.playbackSession.reportTrackChangeEvent(event)
            }
            10 -> {
                val brushState = target as AppliedLutState
                val event = payload as NetworkEvent
                brushState.playbackSession.reportNetworkEvent(event)
            }
            11 -> {
                val brushState = target as AppliedLutState
                val event = payload as PlaybackErrorEvent
                brushState.playbackSession.reportPlaybackErrorEvent(event)
            }
            12 -> {
                val brushState = target as AppliedLutState
                val event = payload as PlaybackMetrics
                brushState.playbackSession.reportPlaybackMetrics(event)
            }
            13 -> {
                val brushState = target as AppliedLutState
                val event = payload as PlaybackStateEvent
                brushState.playbackSession.reportPlaybackStateEvent(event)
            }
            14 -> {
                val session = target as SessionState
                val data = payload as HashMap<*, *>
                // The values are applied through the static SessionState.applyValues, which
                // receives the session and the map together.
                SessionState.applyValues(session, data)
            }
            15 -> {
                val premiumPlanStore = target as PremiumPlanStore
                val counters = payload as CounterSnapshot

                // As in branch 4, the empty block only waits for any current holder of the
                // snapshot's lock before the event is sent.
                synchronized(counters) {}
                val relay = premiumPlanStore.listener
                val platformDescription = PlatformInfo.description
                val analytics = relay.owner.analytics
                // Sends event 1013 timestamped for the queue's readingId. The cast requires that
                // id to be a PeriodKey.
                analytics.sendEvent(
                    analytics.eventTimeFor(analytics.queue.readingId as PeriodKey),
                    1013,
                    ListenerAction(17)
                )
            }
            16 -> {
                val model = payload as AudioEventInfo
                val dispatcher = ((target as TaggedHandler).target as AudioRendererCore).eventDispatcher
                val handler = dispatcher.handler
                // Without a handler the audio event is dropped. Otherwise an AudioEventTask with
                // argument 9 is posted, so the dispatch happens on that handler's thread.
                if (handler != null) {
                    handler.post(AudioEventTask(dispatcher, model, 9))
                }
            }
            17 -> {
                val fontName = target as String
                val buttonText = payload as String
                val layer = ViewRegistry.trackedIds
                // The button event is recorded with an empty float array.
                EventPredictor.recordButtonEvent(fontName, buttonText, FloatArray(0))
            }
            18 -> {
                val util = target as FontLoadCallback
                val typeface = payload as Typeface
                util.onFontLoaded(typeface)
            }
            19 -> {
                val callback = target as ExperimentTracker
                val payload = payload as ExperimentPayload
                try {
                    payload.toString()
                    val registry = callback.registry
                    val record = ExperimentRecord(
                        payload.experimentId,
                        payload.variantId,
                        payload.triggerEvent,
                        Date(payload.experimentStartTimeMillis),
                        payload.triggerTimeoutMillis,
                        payload.timeToLiveMillis
                    )
                    // An ExperimentError from the availability check, the validation or the
                    // registration is logged, and this experiment is skipped.
                    registry.checkAvailable()
                    // Validation runs on the full map, triggerEvent included, before the stored
                    // copy is rebuilt without it.
                    ExperimentRecord.validateMap(record.toStringMap())
                    val list = ArrayList<ExperimentRecord>()
                    val map = record.toStringMap()
                    // The registered record is rebuilt from the map with triggerEvent removed, so
                    // only the remaining fields are stored.
                    map.remove("triggerEvent")
                    list.add(ExperimentRecord.fromMap(map))
                    registry.addExperiments(list)
                } catch (e: ExperimentError) {
                    Diagnostics.logError("Could not register experiment.", e)
                }
            }
            20 -> {
                val injector = target as WorkResultHandler
                // The finished work item is reported with false as the second argument.
                injector.onWorkFinished(payload as k_2, false)
            }
            21 -> {
                val injector = target as WorkRunner
                val future = payload as ResultHandle
                // The handle is cancelled with interruption only when the runner's resultFuture
                // already holds a CancellationMarker, and otherwise nothing happens.
                if (injector.resultFuture.value is CancellationMarker) {
                    future.cancel(true)
                }
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val nodeComponent = target as ValueConsumer<Any?>
                nodeComponent.accept(payload)
            }
            else -> {
                // Any type outside 0 to 22 lands here and must pair an ImageEditor target with a
                // PositionIndex payload.
                val brushCallback = target as ImageEditor
                val accumulator = payload as PositionIndex
                brushCallback.applyIndex(accumulator)
            }
        }
    }
}
