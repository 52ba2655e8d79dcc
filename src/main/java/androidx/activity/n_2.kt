/*
 * Runs one of many small deferred actions, chosen by the integer `a` and applied to the target
 * object `b`, so that a single Runnable class can be posted in place of many separate lambdas.
 * Each case casts `b` to the type it expects, so a mismatched `a` and `b` fails with a
 * ClassCastException when the runnable executes. Most cases just forward to a static or instance
 * method on the target. A few cases do the work inline: recreating an Activity, detaching an Epoxy
 * adapter, scaling a brush radius, and releasing a surface. The largest case turns a queued app
 * event into JSON event records, keeps at most 1000 pending records in ConversionsApiState, and
 * posts a batch of up to ten over a blocking HTTP connection on whatever thread runs this.
 */
package androidx.activity

import actions.RunnableInvoker
import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.g_2
import androidx.core.app.h_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.r1_2
import androidx.work.CoroutineWorker
import cache.SynchronizedListHolder
import com.airbnb.epoxy.EpoxyRecyclerView
import com.facebook.LoggingBehavior
import com.facebook.b0_2
import com.facebook.internal.q0
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.firebase.perf.util.jWED.VGfxMffbJl
import com.inmobi.ads.InMobiAudio
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import conversions.CommonField
import conversions.ConversionsApiState
import conversions.ConversionsMappings
import conversions.CustomEventField
import conversions.CustomEventSection
import conversions.EventParam
import conversions.EventType
import handlers.ResponseCallback
import app.sdk.SdkHelpers
import render.CounterHolder
import render.ResourceReleaser
import sheets.SideSheetDragCallback
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView
import storage.PreferenceWriter
import streams.ByteStreamCloser
import surface.SurfaceHolderState
import app.tasks2.DeferredCallback
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayDeque
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * `b` is the untyped target and `a` selects the action; the pair is fixed at construction and read
 * only inside run().
 */
class n_2(
    @JvmField
    val b: Any,
    @JvmField
    val a: Int
) : Runnable {
    /**
     * Dispatches on `a`, and every branch reads only its own cast of `b` plus any static state
     * that branch names.
     */
    override fun run() {
        when (a) {
            0 -> {
                val holder = b as o_2
                // Runs the stored runnable at most once: the field is nulled after it runs, so a
                // second execution finds null and does nothing.
                val runnable = holder.b
                if (runnable != null) {
                    runnable.run()
                    holder.b = null
                }
            }
            1 -> {
                r_2.a(b as r_2)
            }
            2 -> {
                val activity = b as Activity
                // A finishing activity is left alone, so a queued recreate that arrives after
                // finish() has no effect.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 the plain recreate() is enough; older versions take the longer
                    // path below, which surrounds the recreation with posted DeferredCallback
                    // steps.
                    if (sdkInt >= 28) {
                        // loads the reflection holder before use
                        h_2.a
                        activity.recreate()
                    } else {
                        h_2.a
                        // on API 26 and 27 the reflected method is invoked instead of recreate()
                        val isAtLeastO = sdkInt == 26 || sdkInt == 27
                        val method = h_2.f
                        // On API 26 and 27 this path also needs the reflected method; on every
                        // version below 28 it needs at least one of h_2.e and h_2.d. If these
                        // conditions fail, control falls through to the plain recreate() at the
                        // end of the branch.
                        if ((!isAtLeastO || method != null) && (h_2.e != null || h_2.d != null)) {
                            try {
                                val activityThread = h_2.c.get(activity)
                                // Either value read from the activity can be null; in that case
                                // the code skips the posted steps and uses the fallback
                                // recreate().
                                if (activityThread != null) {
                                    val activityClientRecord = h_2.b.get(activity)
                                    if (activityClientRecord != null) {
                                        val application = activity.application
                                        val activityLifecycleRecreateCallback = g_2(activity)
                                        // The callback is registered before recreation starts, and
                                        // its removal step is posted in the finally block, so the
                                        // post happens whether the recreation returns or throws.
                                        application.registerActivityLifecycleCallbacks(activityLifecycleRecreateCallback)

                                        val handler = h_2.g
                                        // Posted before the recreation call, so it is queued on
                                        // the handler ahead of anything the recreation itself
                                        // posts to the same handler.
                                        handler.post(DeferredCallback(12, activityLifecycleRecreateCallback, activityThread, false))
                                        try {
                                            if (isAtLeastO) {
                                                // The nine arguments are positional. If their count
                                                // or types do not match the reflected method, invoke
                                                // throws, the finally still posts step 13, and the
                                                // outer catch leads to the fallback recreate().
                                                method!!.invoke(
                                                    activityClientRecord,
                                                    *arrayOfNulls<Any>(9).apply {
                                                        this[0] = activityThread
                                                        this[1] = null
                                                        this[2] = null
                                                        this[3] = 0
                                                        this[4] = false
                                                        this[5] = null
                                                        this[6] = null
                                                        this[7] = false
                                                        this[8] = false
                                                    }
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            handler.post(DeferredCallback(13, application, activityLifecycleRecreateCallback, false))
                                        }
                                        // Returning here stops the fallback recreate() below from
                                        // running a second time after a successful recreation.
                                        return
                                    }
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        // Fallback for every failed precondition or swallowed throwable on pre-28
                        // devices.
                        activity.recreate()
                    }
                }
            }
            3 -> {
                r1_2.a(4, b as ArrayList<*>)
            }
            4 -> {
                Fragment.b(b as Fragment)
            }
            5 -> {
                CoroutineWorker.c(b as CoroutineWorker)
            }
            6 -> {
                val recyclerView = b as EpoxyRecyclerView
                // The flag `f` gates the whole teardown; clearing it first means a second post of
                // this runnable does nothing.
                if (recyclerView.f) {
                    recyclerView.f = false
                    val adapter = recyclerView.adapter
                    if (adapter != null) {
                        // The adapter is detached with removeAndRecycleExistingViews set to true,
                        // and kept in field `c` instead of being dropped.
                        recyclerView.swapAdapter(null, true)
                        recyclerView.c = adapter
                    }
                    if (android.support.v4.media.session.a_2.N(recyclerView.context)) {
                        recyclerView.recycledViewPool.a()
                    }
                }
            }
            7 -> {
                ByteStreamCloser.close(b as ByteArrayInputStream)
            }
            8 -> {
                (b as com.facebook.g_2).a()
            }
            9 -> {
                com.facebook.internal.q_2.g(b as com.facebook.internal.q_2)
            }
            10 -> {
                (b as com.google.android.material.textfield.c_2).t(true)
            }
            11 -> {
                val helper = b as com.google.android.material.textfield.h_2
                // The popup's current showing state is both passed to t() and stored in `m`, so
                // later reads of `m` match what t() was given.
                val isPopupShowing = helper.h.isPopupShowing
                helper.t(isPopupShowing)
                helper.m = isPopupShowing
            }
            12 -> {
                (b as com.google.android.material.timepicker.e_2).m()
            }
            13 -> {
                BiddingBaseManager.c(b as BiddingBaseManager)
            }
            14 -> {
                ShowOperationState.a(b as ShowOperationState)
            }
            15 -> {
                BannerView.a(b as BannerView)
            }
            16 -> {
                ScarBannerContainer.a(b as ScarBannerContainer)
            }
            17 -> {
                (b as IUnityAdsInitializationListener).onInitializationComplete()
            }
            18 -> {
                val padView = b as IxveLioPadView
                val brushSize = padView.brushSize
                val engine = padView.engine
                // Scale is the current transform scale relative to the layout's initial scale; at
                // the initial zoom it is 1.
                val scale = engine.transform.scale() / engine.layout.initialScale
                // Radius is half the brush size divided by the zoom. For example, brushSize 40 at
                // scale 2 gives 40 / 2 / 2 = 10.
                padView.brushState.radius = brushSize / scale / 2
            }
            19 -> {
                val holder = b as SynchronizedListHolder
                synchronized(holder) {
                    // Fills every slot with null under the holder's monitor; the list keeps its
                    // size, unlike clear().
                    Collections.fill(holder.items, null)
                }
            }
            20 -> {
                (b as ResourceReleaser).resource.release()
            }
            21 -> {
                (b as CounterHolder).pendingCount--
            }
            22 -> {
                val holder = b as SurfaceHolderState
                val surface = holder.surface
                // Players are detached only when a surface exists, so that no listener holds the
                // surface when it is released below.
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.player.setSurface(null)
                    }
                }
                val surfaceTexture = holder.surfaceTexture
                surfaceTexture?.release()
                surface?.release()

                // Both fields are nulled after release, so a repeated run finds nothing to detach
                // or release.
                holder.surfaceTexture = null
                holder.surface = null
            }
            23 -> {
                (b as RunnableInvoker).invoke()
            }
            24 -> {
                (b as RunnableInvoker).invoke()
            }
            25 -> {
                val callback = b as SideSheetDragCallback
                // Cleared first so that the callback can be posted again while settling continues.
                callback.isPosted = false
                val behavior = callback.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, settleTo is called again with the same
                // target state. Otherwise, when the behavior's `h` equals 2, r() is called with
                // the target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    callback.settleTo(callback.targetState)
                } else if (behavior.h == 2) {
                    behavior.r(callback.targetState)
                }
            }
            26 -> {
                val item = b as b0_2
                // The path must split on "/" into exactly two components; anything else, including
                // a null path, only logs a developer error at the end of this branch.
                val pathComponents = item.b?.split("/")
                val loggingBehavior = LoggingBehavior.DEVELOPER_ERRORS
                val tag = VGfxMffbJl.XqxvouFetnzD
                if (pathComponents != null && pathComponents.size == 2) {
                    // Reading uninitialized lateinit credentials throws
                    // UninitializedPropertyAccessException; that is logged and the event is
                    // dropped without queuing anything.
                    val url = try {
                        "${ConversionsApiState.credentials.baseUrl}/capi/${ConversionsApiState.credentials.datasetId}/events"
                    } catch (e: UninitializedPropertyAccessException) {
                        SdkHelpers.logFormatted(loggingBehavior, tag, "\n Credentials not initialized Error when logging: \n%s", e)
                        return
                    }
                    val parameters = item.c
                    val appEventsBehavior = LoggingBehavior.APP_EVENTS
                    var processedEvents: List<Map<String, Any>>? = null
                    if (parameters != null) {
                        // The converted parameters are copied into a mutable map so the custom
                        // events from `item.e` can be added under "custom_events" before logging
                        // and mapping.
                        val params = q0.s(parameters).toMutableMap()
                        params["custom_events"] = item.e as Any
                        val builder = StringBuilder()
                        for (key in params.keys) {
                            builder.append(key)
                            builder.append(" : ")
                            builder.append(params[key])
                            builder.append(System.getProperty("line.separator"))
                        }
                        SdkHelpers.logFormatted(appEventsBehavior, tag, "\nGraph Request data: \n\n%s \n\n", builder)

                        val userData = LinkedHashMap<String, Any>()
                        val appData = LinkedHashMap<String, Any>()
                        val customEvents = ArrayList<Map<String, Any>>()
                        val commonFields = LinkedHashMap<String, Any>()
                        // The "event" value picks the event type; any name other than the two
                        // listed gives OTHER, which produces no records and ends at the null check
                        // below.
                        val eventName = params["event"] as String
                        val eventType = when (eventName) {
                            "MOBILE_APP_INSTALL" -> EventType.MOBILE_APP_INSTALL
                            "CUSTOM_APP_EVENTS" -> EventType.CUSTOM
                            else -> EventType.OTHER
                        }
                        if (eventType != EventType.OTHER) {
                            for ((key, value) in params) {
                                // Keys are matched against EventParam raw values. Keys with a
                                // top-level mapping go to user or app data; keys with no
                                // EventParam match go to the else branch below.
                                val param = EventParam.values().firstOrNull { it.rawValue == key }
                                if (param != null) {
                                    val mapping = ConversionsMappings.topLevelFields[param]
                                    if (mapping != null) {
                                        // section ordinal 0 goes to the user data, 1 to the app data
                                        val section = mapping.section.ordinal
                                        if (section == 0) {
                                            if (param == EventParam.USER_DATA) {
                                                try {
                                                    // The user-data value is a JSON object string whose
                                                    // entries are merged into userData. If it is
                                                    // malformed, the error is logged and userData keeps
                                                    // whatever it already held.
                                                    userData.putAll(q0.s(JSONObject(value as String)))
                                                } catch (e: JSONException) {
                                                    SdkHelpers.logFormatted(
                                                        appEventsBehavior,
                                                        "AppEventsConversionsAPITransformer",
                                                        "\n transformEvents JSONException: \n%s\n%s",
                                                        value,
                                                        e
                                                    )
                                                }
                                            } else {
                                                // For other user-data params, only the target's raw
                                                // key is used, so two params mapping to the same
                                                // target overwrite each other in key order.
                                                val target = ConversionsMappings.topLevelFields[param]?.target
                                                if (target != null) {
                                                    userData[target.rawValue] = value
                                                }
                                            }
                                        } else if (section == 1) {
                                            val target = ConversionsMappings.topLevelFields[param]?.target
                                            if (target != null) {
                                                appData[target.rawValue] = value
                                            }
                                        }
                                    }
                                } else {
                                    val isCustomEvents = key == "custom_events"
                                    val isString = value is String
                                    // Every key except the string-valued "custom_events" entry of
                                    // a CUSTOM event is kept as a common field, and only when it
                                    // matches a CommonField raw value; other unknown keys are
                                    // discarded.
                                    if (eventType != EventType.CUSTOM || !isCustomEvents || !isString) {
                                        val commonField = CommonField.values().firstOrNull { it.rawValue == key }
                                        if (commonField != null) {
                                            commonFields[key] = value
                                        }
                                    } else {
                                        val appEvents = value as String
                                        val parsedEvents = ArrayList<Map<String, Any>>()
                                        val parsed = try {
                                            // Each element of the JSON array is parsed as an
                                            // object. A JSONException from any element discards
                                            // all of them, including those already parsed, because
                                            // parsed becomes false.
                                            for (entry in q0.r(JSONArray(appEvents))) {
                                                parsedEvents.add(q0.s(JSONObject(entry)))
                                            }
                                            true
                                        } catch (e: JSONException) {
                                            SdkHelpers.logFormatted(
                                                appEventsBehavior,
                                                "AppEventsConversionsAPITransformer",
                                                "\n transformEvents JSONException: \n%s\n%s",
                                                appEvents,
                                                e
                                            )
                                            false
                                        }
                                        if (parsed && parsedEvents.isNotEmpty()) {
                                            val transformedEvents = ArrayList<Map<String, Any>>()
                                            for (event in parsedEvents) {
                                                val customData = LinkedHashMap<String, Any>()
                                                val transformedEvent = LinkedHashMap<String, Any>()
                                                for (field in event.keys) {
                                                    val eventField = CustomEventField.values().firstOrNull { it.rawValue == field }
                                                    val fieldMapping = eventField?.let { ConversionsMappings.customEventFields[it] }
                                                    // Fields with no CustomEventField match or no
                                                    // mapping are dropped from the transformed event.
                                                    if (eventField != null && fieldMapping != null) {
                                                        val target = fieldMapping.target
                                                        val section = fieldMapping.section
                                                        if (section != null) {
                                                            // Only the CUSTOM_DATA section is handled; fields
                                                            // mapped to any other non-null section are dropped.
                                                            if (section == CustomEventSection.CUSTOM_DATA) {
                                                                customData[target.rawValue] =
                                                                    ConversionsMappings.transformValue(event[field] as Any, field) as Any
                                                            }
                                                        } else {
                                                            try {
                                                                val targetKey = target.rawValue
                                                                // Event names found in the eventNames map are
                                                                // replaced by the mapped raw value, falling back to
                                                                // an empty string when the mapped entry is null;
                                                                // unlisted names pass through unchanged.
                                                                if (eventField == CustomEventField.EVENT_NAME && event[field] as String? != null) {
                                                                    var mappedName = event[field] as String
                                                                    if (ConversionsMappings.eventNames.containsKey(mappedName)) {
                                                                        mappedName = ConversionsMappings.eventNames[mappedName]?.rawValue ?: ""
                                                                    }
                                                                    transformedEvent[targetKey] = mappedName
                                                                    continue
                                                                }
                                                                // The cast to Int? throws ClassCastException for a
                                                                // non-integer value; the catch logs it and the field
                                                                // is skipped, while the rest of the event is still
                                                                // built.
                                                                if (eventField == CustomEventField.EVENT_TIME && event[field] as Int? != null) {
                                                                    transformedEvent[targetKey] =
                                                                        ConversionsMappings.transformValue(event[field] as Any, field) as Any
                                                                }
                                                            } catch (e: ClassCastException) {
                                                                SdkHelpers.logFormatted(
                                                                    appEventsBehavior,
                                                                    "AppEventsConversionsAPITransformer",
                                                                    "\n transformEvents ClassCastException: \n %s ",
                                                                    e.stackTraceToString()
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                // The "custom_data" key is added only when at least
                                                // one field mapped there, so events without custom
                                                // data carry no empty object.
                                                if (customData.isNotEmpty()) {
                                                    transformedEvent["custom_data"] = customData
                                                }
                                                transformedEvents.add(transformedEvent)
                                            }
                                            customEvents.addAll(transformedEvents)
                                        }
                                    }
                                }
                            }
                        }
                        if (eventType != EventType.OTHER) {
                            val installTimestamp = params["install_timestamp"]
                            val commonEvent = LinkedHashMap<String, Any>()
                            // Every outgoing record starts from this shared base, and the common
                            // fields are written over the base keys when names collide.
                            commonEvent["action_source"] = "app"
                            commonEvent["user_data"] = userData
                            commonEvent["app_data"] = appData
                            commonEvent.putAll(commonFields)
                            // ordinal 0 builds the install event, ordinal 1 merges the custom events
                            val ordinal = eventType.ordinal
                            if (ordinal != 0) {
                                if (ordinal == 1 && customEvents.isNotEmpty()) {
                                    val mergedEvents = ArrayList<Map<String, Any>>()
                                    for (customEvent in customEvents) {
                                        val mergedEvent = LinkedHashMap<String, Any>()
                                        // The custom event is applied after the base, so its keys
                                        // win. For example, an event_name in the custom event
                                        // overrides any event_name among the common fields.
                                        mergedEvent.putAll(commonEvent)
                                        mergedEvent.putAll(customEvent)
                                        mergedEvents.add(mergedEvent)
                                    }
                                    processedEvents = mergedEvents
                                }
                            } else if (installTimestamp != null) {
                                val installEvent = LinkedHashMap<String, Any>()
                                installEvent.putAll(commonEvent)
                                installEvent["event_name"] = "MobileAppInstall"
                                installEvent["event_time"] = installTimestamp
                                processedEvents = listOf(installEvent)
                            }
                        }
                    }
                    // Reached with null for OTHER events, null parameters, a custom event with no
                    // usable entries, or an install without a timestamp.
                    if (processedEvents == null) {
                        return
                    }
                    ConversionsApiState.pendingEvents.addAll(processedEvents)
                    // Keeps the newest 1000 pending records by dropping the oldest. For example,
                    // 995 pending plus 10 new gives 1005, so the first 5 are dropped.
                    val overflow = Math.max(0, ConversionsApiState.pendingEvents.size - 1000)
                    if (overflow > 0) {
                        ConversionsApiState.pendingEvents =
                            ConversionsApiState.pendingEvents.drop(overflow) as MutableList<Map<String, Any>>
                    }
                    // At least one record was just added, so batchSize is between 1 and 10 and the
                    // slice range is never empty. With 23 pending, records 0 to 9 are sent and 13
                    // remain.
                    val batchSize = Math.min(ConversionsApiState.pendingEvents.size, 10)
                    val batch = ConversionsApiState.pendingEvents.slice(IntRange(0, batchSize - 1))
                    // The batch is removed from the queue before sending; the ResponseCallback is
                    // given the batch, so any re-queue on failure goes through it.
                    ConversionsApiState.pendingEvents.subList(0, batchSize).clear()

                    val body = LinkedHashMap<String, Any>()
                    body["data"] = JSONArray(batch)
                    body["accessKey"] = ConversionsApiState.credentials.accessKey
                    val json = JSONObject(body)
                    // the access key is left out of the logged copy
                    val loggedBody = JSONObject(body - "accessKey").toString(2)
                    SdkHelpers.logFormatted(
                        appEventsBehavior,
                        tag,
                        "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
                        url,
                        item,
                        loggedBody
                    )
                    val requestBody = json.toString()
                    val headers = mapOf("Content-Type" to "application/json")
                    val callback = ResponseCallback(batch, 1)
                    try {
                        // Opens the connection through the performance library's instrumentation
                        // wrapper and casts it to HttpURLConnection.
                        val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                        connection.requestMethod = "POST"
                        for (key in headers.keys) {
                            connection.setRequestProperty(key, headers[key])
                        }
                        // Evaluates to true because the method was just set to POST, which enables
                        // writing the request body.
                        connection.doOutput = connection.requestMethod == "POST" || connection.requestMethod == "PUT"
                        // The connect timeout is 60 seconds; no read timeout is set here.
                        connection.connectTimeout = 60000
                        val stream: OutputStream = BufferedOutputStream(connection.outputStream)
                        val writer = BufferedWriter(OutputStreamWriter(stream, "UTF-8"))
                        try {
                            // use() closes the writer even when write fails. A write IOException
                            // disconnects and rethrows, and the outer handler logs it.
                            writer.use {
                                writer.write(requestBody)
                                writer.flush()
                            }
                            stream.close()
                        } catch (e: IOException) {
                            connection.disconnect()
                            throw e
                        }
                        val responseBuilder = StringBuilder()
                        // The body is read only for response codes in the acceptable set; other
                        // codes pass an empty string together with their code to the callback.
                        if (ConversionsApiState.acceptableResponseCodes.contains(connection.responseCode)) {
                            BufferedReader(InputStreamReader(connection.inputStream, "UTF-8")).use { reader ->
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    responseBuilder.append(line)
                                }
                            }
                        }
                        val response = responseBuilder.toString()
                        SdkHelpers.logFormatted(
                            appEventsBehavior,
                            tag,
                            "\nResponse Received: \n%s\n%s",
                            response,
                            connection.responseCode
                        )
                        callback.invoke(response, connection.responseCode)
                    } catch (e: UnknownHostException) {
                        SdkHelpers.logFormatted(appEventsBehavior, tag, "Connection failed, retrying: \n%s", e.toString())
                        callback.invoke(null, 503)
                    } catch (e: IOException) {
                        SdkHelpers.logFormatted(loggingBehavior, tag, "Send to server failed: \n%s", e.toString())
                    }
                } else {
                    SdkHelpers.logFormatted(loggingBehavior, tag, "\n GraphPathComponents Error when logging: \n%s", item)
                }
            }
            27 -> {
                InMobiAudio.a(b as InMobiAudio)
            }
            28 -> {
                val preferenceWriter = b as PreferenceWriter
                // The queue's monitor keeps the deque from changing while it is serialized and
                // committed.
                synchronized(preferenceWriter.queue as ArrayDeque<String?>) {
                    (preferenceWriter.preferences as SharedPreferences).edit().putString(
                        preferenceWriter.key as String?,
                        StringBuilder().also { stringBuilder ->
                            val arrayDeque = preferenceWriter.queue as ArrayDeque<String?>
                            // The separator follows every element, including the last. For
                            // example, ["a","b"] with "," is stored as "a,b,".
                            for (s in arrayDeque) {
                                stringBuilder.append(s)
                                stringBuilder.append(preferenceWriter.separator as String?)
                            }
                        }.toString()
                    ).commit()
                }
            }
            else -> {
                // Any value of `a` not listed above, including negatives, lands here and casts `b`
                // to this controller type.
                com.inmobi.ads.controllers.b_2.a(b as com.inmobi.ads.controllers.b_2)
            }
        }
    }
}
