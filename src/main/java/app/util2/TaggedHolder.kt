/*
 * Implements many unrelated callback and factory interfaces in one class, each method casting the
 * stored payload_ to the type it needs. The integer tag passed with it records which role an
 * instance plays, and the single-argument constructor picks a fresh initial payload from that tag.
 * Only build and toString read the tag; the other methods assume the caller paired them with a
 * matching payload, and a mismatch fails at the cast. addMigrations and mergeDownloadRecords
 * mutate the payload in place, so an instance holding a mutable container keeps state across
 * calls. buildTraceMetric creates further holders with tag 20 for nested traces.
 */
package app.util2

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.ParcelableSnapshotMutableState
import app.analytics.BrushState
import app.collections.BlurBgViewModel
import app.compose.FixedBooleanState
import app.continuations.CancellableContinuation
import app.coroutines.ContinuationUtils
import app.crash.LoadHairDataJob
import app.crash.Tasks
import app.crash.loadHairBitmap
import app.database.SchemaMigration
import app.emitters.EventEmitter
import app.emoji.EmojiSupport
import app.emojicallbacks.LoadCallback
import app.encoding.Encoding
import app.events.PointerEvent
import app.executor.TaskExecutor
import app.flow.EmitterSource
import app.format.Strings
import app.hashing.HashCombiner
import app.history.ActionHistory
import app.input.PlanItem
import app.input.PointerChange
import app.input.PointerData
import app.jobs.JobListener
import app.jobs.LoadJob
import app.layout.PositionMapper
import app.listeners.ExportDialog
import app.loader.AssetFetcherFactory
import app.loader.DataLoader
import app.loader.ErrorDialogState
import app.loader.PassThroughLoader
import app.loader.PlanSortOrder
import app.loader.ResourceDataLoader
import app.loader.UriDataLoader
import app.loader.UriFetcherFactory
import app.logging.AnimationLogger
import app.lut.AppliedLutState
import app.messaging.BrushMode
import app.pool.ObjectFactory
import app.recycling.ObjectPool
import app.rpc.PlanCollector
import app.rpcclient.RequestStream
import app.rpcclient.StreamStarter
import app.runtime.EqualityPolicies
import app.runtime.StateFactory
import app.runtime.ValueState
import app.settings.RevertCoroutine
import app.stream.Mapper
import app.support.RemoteFetcher
import app.support.TaskTracer
import app.tasks2.ChannelManager
import app.tasks2.ClientTransport
import app.tasks2.PickArgs
import app.tasks2.SwitchTask
import app.tasks2.TransportUtil
import app.upload.UploadInputImageAction
import com.airbnb.lottie.e0_2
import com.airbnb.lottie.q_2
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bumptech.glide.h_2
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.k_2
import com.bumptech.glide.load.data.n_2
import com.facebook.appevents.m_2
import com.facebook.l0_2
import com.facebook.t_2
import com.facebook.z_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.v1.TraceMetric
import ixvelio.app.remove.IxveLioApplication
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.TreeMap
import java.util.zip.ZipInputStream

// Multi-purpose holder; the type tag in payload selects what payload_ holds and how it is used.
class TaggedHolder(@JvmField var payload_: Any?, @JvmField val payload: Int) : ObjectFactory, ErrorDialogState, AssetFetcherFactory, UriFetcherFactory, InstallReferrerStateListener, Mapper, EmitterSource, OnCompleteListener<Any?> {
    /**
     * Maps the tag to an initial payload: 10 gives an insertion-ordered map, 12 a hash map, 17 an
     * insertion-ordered set, 18 an empty deque, 26 null, and any unlisted tag a BlurBgViewModel
     * built from null. The tag itself is stored unchanged in payload.
     */
    constructor(type: Int) : this((when (type) {
        10 -> LinkedHashMap<Any, Any>()
        12 -> HashMap<Any, Any>()
        17 -> LinkedHashSet<Any>()
        18 -> {
            UploadInputImageAction.hexChars
            ArrayDeque<Any>(0)
        }
        23 -> z_2()
        26 -> null
        else -> BlurBgViewModel(null)
    }), type)

    /**
     * The RemoteFetcher argument is not stored. The instance gets tag 0 and its payload is the
     * cache that loadComposition reads.
     */
    constructor(continuation: CompositionCache, predicate: RemoteFetcher) : this(continuation, 0)
    /**
     * Tag 7 instances serve logEvent, which casts payload_ back to m_2. This overload passes a
     * null application id.
     */
    constructor(context: Context) : this(m_2(context, null), 7)
    constructor(context: Context, applicationId: String?) : this(m_2(context, applicationId), 7)
    /**
     * Copies the map into a new HashMap and wraps it read-only, so later changes to paths_ do not
     * show through this holder.
     */
    constructor(paths_: h_2) : this(Collections.unmodifiableMap(HashMap(paths_.a)), 6)

    /**
     * Registers an ExportDialog built with (22, false) and carrying the emitter under the name
     * "fiam" on the BrushMode payload's connector. The returned registration is stored back on
     * that same BrushMode.
     */
    override fun subscribe(emitter: EventEmitter) {
        val brushState: BrushState = (payload_ as BrushMode).connector
        val spec = ExportDialog(22, false)
        spec.emitter = emitter
        (payload_ as BrushMode).registration = brushState.registerListener("fiam", spec)
    }

    /**
     * Builds a new LoadJob from the four executors, two listeners and pool held by an
     * AppliedLutState payload, in that fixed constructor order, so each call yields a separate
     * job.
     */
    override fun create(): Any {
        // Static read of the shared default factory before the job is built.
        LoadJob.defaultFactory
        return LoadJob(
            (payload_ as AppliedLutState).diskExecutor as TaskExecutor?,
            (payload_ as AppliedLutState).sourceExecutor as TaskExecutor?,
            (payload_ as AppliedLutState).unboundedExecutor as TaskExecutor?,
            (payload_ as AppliedLutState).animationExecutor as TaskExecutor?,
            (payload_ as AppliedLutState).jobListener as JobListener?,
            (payload_ as AppliedLutState).resourceListener as JobListener?,
            (payload_ as AppliedLutState).pool as ObjectPool?
        )
    }

    /**
     * payload_ must be a mutable map keyed by start version whose values are TreeMaps keyed by end
     * version, so the targets reachable from one version stay sorted. Example: adding 1→2, 2→3 and
     * 1→3 gives {1: {2, 3}, 2: {3}}.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        val dbMigrations: MutableMap<Int?, TreeMap<Int?, SchemaMigration?>?> =
            payload_ as MutableMap<Int?, TreeMap<Int?, SchemaMigration?>?>

        for (migration: SchemaMigration in migrations) {
            val startVersion: Int = migration.startVersion
            val endVersion: Int = migration.endVersion
            // Creates the inner map the first time a start version is seen.
            var vers: TreeMap<Int?, SchemaMigration?>? = dbMigrations.get(startVersion)
            if (vers == null) {
                vers = TreeMap<Int?, SchemaMigration?>()
                dbMigrations.put(startVersion, vers)
            }
            // An already registered migration for this version pair gets replaced.
            if (vers!!.containsKey(endVersion)) {
                Objects.toString(vers.get(endVersion))
                migration.toString()
            }
            // The last migration wins: when two share a start and end version, the later one in
            // the arguments, or from a later call, overwrites the earlier.
            vers.put(endVersion, migration)
        }
    }

    /**
     * Tag 11 yields an asset-backed loader over the AssetManager payload, with this holder as its
     * fetcher factory. Tag 13 yields a resource loader over the Resources payload that delegates
     * to PassThroughLoader. Every other tag yields a UriDataLoader that uses this holder to build
     * URI fetchers. The argument is ignored.
     */
    override fun build(application: PlanSortOrder?): DataLoader? {
        return if ((this.payload == 11)) {
            ResourceDataLoader(0, payload_ as AssetManager, this)
        } else if ((this.payload == 13)) {
            ResourceDataLoader(payload_ as Resources, PassThroughLoader.INSTANCE)
        } else UriDataLoader(this)
    }

    /**
     * Code 0 reads the referrer details and hands the install referrer string to the application,
     * and any exception there falls back to the unavailable path. Codes 1 and 2 go straight to the
     * unavailable path. Other codes do nothing before the connection is closed.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val application: IxveLioApplication = payload_ as IxveLioApplication
        when (responseCode) {
            0 -> try {
                val referrerDetails = application.referrerClient.getReferrerDetails()
                val referrerUrl: String? = referrerDetails.getInstallReferrer()
                application.onReferrerReceived(referrerUrl)
            } catch (success: Exception) {
                IxveLioApplication.onReferrerUnavailable(application)
            }

            1, 2 -> IxveLioApplication.onReferrerUnavailable(
                application
            )

            else -> {}
        }
        // Runs on every path, whether the referrer was read, failed or was ignored.
        application.referrerClient.endConnection()
    }

    /**
     * A dropped service connection is handled like an unavailable referrer, and then the client
     * connection is ended.
     */
    override fun onInstallReferrerServiceDisconnected() {
        val application: IxveLioApplication = payload_ as IxveLioApplication
        IxveLioApplication.onReferrerUnavailable(application)
        application.referrerClient.endConnection()
    }

    /**
     * Builds one PointerChange per pointer in database, pairing it with previous values from the
     * BlurBgViewModel payload, which serves as a per-id cache across calls. Example: if pointer 5
     * is down in one call, it is cached. In the next call its cached uptime, down flag and mapped
     * position become the previous values, and if it is now up, id 5 is dropped from the cache.
     */
    fun mergeDownloadRecords(
        database: PointerEvent?,
        detailDao: PositionMapper?
    ): ActionHistory {
        // Sized to the pointer count, since it holds one entry per id.
        val newRecords = BlurBgViewModel((database!!.getPointers() as ArrayList<*>).size)
        val list = database.getPointers() as ArrayList<PointerData>
        for (item: PointerData in list) {
            val cache = payload_ as BlurBgViewModel
            val preview: PlanItem? = cache.get(item.getId()) as PlanItem?

            val fileSize: Long
            val detailFileSize: Long
            val matchPreview: Boolean
            // A pointer with no cached entry reports its own current uptime and position as the
            // previous values, with false as the previous down flag.
            if (preview == null) {
                fileSize = item.getUptime()
                detailFileSize = item.getPosition()
                matchPreview = false
            } else {
                fileSize = preview.getUptime()
                matchPreview = preview.isDown()
                // The cached position is in screen coordinates and is mapped to local ones here.
                // detailDao is dereferenced only when some pointer has a cached entry.
                detailFileSize = detailDao!!.screenToLocal(preview.getPositionOnScreen())
            }
            newRecords.put(
                item.getId(),
                PointerChange(
                    item.getId(),
                    item.getUptime(),
                    item.getPosition(),
                    item.isDown(),
                    item.getPressure(),
                    fileSize,
                    detailFileSize,
                    matchPreview,
                    item.getType(),
                    item.getHistory(),
                    item.getScrollDelta(),
                    item.getOriginalPosition()
                )
            )

            // Only pressed pointers stay cached; removing a released one makes its next appearance
            // start with no previous state.
            if (item.isDown()) {
                cache.put(
                    item.getId(), PlanItem(
                        item.getUptime(), item.getPositionOnScreen(), item.isDown()
                    )
                )
            } else {
                cache.remove(item.getId())
            }
        }
        // The result carries both the new per-id changes and the original event.
        return ActionHistory(newRecords, database)
    }

    /**
     * Uses the ContentResolver payload together with the given uri.
     */
    override fun buildUriFetcher(uri: Uri): e_2 {
        return n_2((this.payload_ as ContentResolver), uri)
    }

    /**
     * When EmojiSupport reports load state 1, returns a constant true state. Otherwise it returns
     * a mutable false state with structural equality and registers a LoadCallback holding that
     * state and this holder as an init callback.
     */
    fun createBooleanState(): ValueState {
        val buildContext = EmojiSupport.get()
        return if (buildContext.getLoadState() == 1) FixedBooleanState(true) else {
            val settingResult: ParcelableSnapshotMutableState<Boolean> = StateFactory.mutableStateOf(false, EqualityPolicies.STRUCTURAL)
            buildContext.registerInitCallback(LoadCallback(settingResult, this))
            settingResult
        }
    }

    /**
     * After shutdown, or while no picker is set, returns the manager's delayed transport. When
     * there is no picker, it also queues SwitchTask(this, 4) on the manager's executor. Otherwise
     * the pick result and the call's waitForReady flag choose the transport, and a null choice
     * also falls back to the delayed transport.
     */
    fun getTransport(args: PickArgs): ClientTransport? {
        // Read once before the shutdown check, so the later null test and the pick both use this
        // one snapshot.
        val picker = (payload_ as ChannelManager).picker
        if ((payload_ as ChannelManager).shutdown.get()) {
            return (payload_ as ChannelManager).delayedTransport
        }
        if (picker == null) {
            (payload_ as ChannelManager).executor.execute(SwitchTask(this, 4))
            return (payload_ as ChannelManager).delayedTransport
        }
        val pickOutcome = picker.pickSubchannel(args)
        val callSettings = args.callOptions
        val transport = TransportUtil.transportFromPick(pickOutcome, true == callSettings.waitForReady)
        if (transport != null) {
            return transport
        }
        return (payload_ as ChannelManager).delayedTransport
    }

    @Throws(IOException::class)
    fun loadComposition(
        context: Context,
        str_id: String,
        stream: InputStream,
        contentType: String?,
        scope: String?
    ): e0_2? {
        // A missing content type is handled as JSON.
        val contentType_: String = contentType ?: "application/json"
        // Zip handling is chosen by any of three zip content types, or when the part of the id
        // before the first '?' ends in ".lottie". Example: "anim.lottie?v=2" sent as
        // "application/json" is still read as zip.
        val isZip =
            contentType_.contains("application/zip") || contentType_.contains("application/x-zip") || contentType_.contains(
                "application/x-zip-compressed"
            ) || str_id.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")
        var animation: e0_2?
        val compositionCache: CompositionCache? = payload_ as CompositionCache?
        val bufregion: CompositionFileType
        // With a non-null scope, the stream is first written to a temp file in the cache and
        // parsed from that file, with str_id passed to the parser. With a null scope, the stream
        // is parsed directly with null. The cache payload must be non-null whenever scope is set.
        if (isZip) {
            AnimationLogger.debug()
            bufregion = CompositionFileType.ZIP
            if (scope != null) {
                val file: File = compositionCache!!.writeTempCacheFile(
                    str_id,
                    stream,
                    bufregion
                )
                animation = q_2.h(
                    context, ZipInputStream(FileInputStream(file)), str_id
                )
            } else {
                animation = q_2.h(context, ZipInputStream(stream), null)
            }
        } else {
            AnimationLogger.debug()
            bufregion = CompositionFileType.JSON
            if (scope != null) {
                val file: File = compositionCache!!.writeTempCacheFile(
                    str_id,
                    stream,
                    bufregion
                )
                animation = q_2.c(
                    FileInputStream(file.absolutePath), str_id
                )
            } else {
                animation =
                    q_2.c(stream, null)
            }
        }
        // For a scoped load whose result has a non-null a field, renames the temp cache file by
        // removing ".temp" from its path. A failed rename only logs a warning, and the parsed
        // result is still returned.
        if (scope != null && animation!!.a != null) {
            val filename: String? = CompositionCache.fileNameFor(
                str_id, bufregion, true
            )
            val cachedFile: File = File(compositionCache!!.getCacheDir(), filename)
            val renamedFile: File = File(cachedFile.absolutePath.replace(".temp", ""))
            val renamed: Boolean = cachedFile.renameTo(renamedFile)

            renamedFile.toString()
            AnimationLogger.debug()
            if (!renamed) {
                AnimationLogger.warning(
                    "Unable to rename cache file " + cachedFile.absolutePath + " to " + renamedFile.absolutePath + "."
                )
            }
        }
        return animation
    }

    /**
     * Resumes the CancellableContinuation payload from the finished task. A task with no exception
     * resumes with its result unless it was canceled, in which case the continuation is canceled
     * instead. A task with an exception resumes with the value p_2.l returns for it.
     */
    override fun onComplete(completedTask: Task<Any?>) {
        val exception: Exception? = completedTask.exception
        val continuation = this.payload_ as CancellableContinuation<Any?>
        if (exception == null) {
            // Cancellation is checked only once no exception is present, and before the result is
            // read.
            if (completedTask.isCanceled) {
                ContinuationUtils.cancel(continuation)
                return
            }
            continuation.resumeWith(completedTask.result)
            return
        }
        continuation.resumeWith(
            com.android.billingclient.api.p_2.l(
                exception
            )
        )
    }

    /**
     * Converts the Trace payload into a TraceMetric. Name, start time and duration come first from
     * the trace's fields; then each counter, the subtraces, the attributes and the sessions are
     * added, in that order.
     */
    fun buildTraceMetric(): TraceMetric {
        val builder = TraceMetric.newBuilder()
        builder.setName((payload_ as Trace?)!!.h)
        builder.setClientStartTimeUs((payload_ as Trace?)!!.o.a)
        builder.setDurationUs((payload_ as Trace?)!!.o.b((payload_ as Trace?)!!.p))
        for (counter: Counter in (payload_ as Trace?)!!.i.values as Collection<Counter>) {
            builder.putCounter(counter.a(), counter.b())
        }
        val traces: MutableList<Trace?> = (payload_ as Trace?)!!.l
        if (!traces.isEmpty()) {
            for (trace: Trace? in traces) {
                // Each subtrace is wrapped in a new holder with tag 20 and converted recursively,
                // so nesting is kept at any depth.
                builder.addSubtrace(TaggedHolder(trace, 20).buildTraceMetric())
            }
        }
        builder.putAllAttributes((payload_ as Trace?)!!.getAttributes())
        val sessions: MutableList<PerfSession?>

        // Copies the session list while synchronized on that list object, skipping null entries,
        // so the builder works from a fixed read-only snapshot.
        synchronized(
            (payload_ as Trace?)!!.k
        ) {
            val validSessions: ArrayList<PerfSession?> = ArrayList<PerfSession?>()
            for (session: PerfSession? in (payload_ as Trace?)!!.k as List<PerfSession?>) {
                if (session != null) {
                    validSessions.add(session)
                }
            }
            sessions = Collections.unmodifiableList(validSessions)
        }
        val sessionArray = PerfSession.b(sessions)
        // When PerfSession.b returns null, no sessions are added.
        if (sessionArray != null) {
            builder.addAllSessions(Arrays.asList(*sessionArray))
        }
        return builder.build() as TraceMetric
    }

    /**
     * Starts the RequestStream payload with the path "/" plus the method's full name. A non-null
     * body marks the stream as GET and appends "?" and the Base64 text of the body, e.g.
     * "/svc/Call?" followed by the encoded bytes. Starting runs under the transport state's lock,
     * and the trace task is stopped in finally even if starting throws.
     */
    fun sendRequest(headers: PlanCollector?, body: ByteArray?) {
        TaskTracer.startTask()
        val stream: RequestStream = payload_ as RequestStream
        var path: String = "/" + (stream.method.fullName as String?)
        if (body != null) {
            stream.usesGet = true
            path = HashCombiner.concat(path, "?").append(Encoding.BASE64.encode(body)).toString()
        }
        try {
            synchronized(stream.transportState.lock) {
                StreamStarter.start(stream.transportState, headers, path)
            }
        } finally {
            TaskTracer.stopTask()
        }
    }

    /**
     * Forwards bundle and the string to the m_2 payload only when l0_2.c() returns true; otherwise
     * nothing is sent.
     */
    fun logEvent(bundle: Bundle?, pinDialogPinHidden: String?) {
        t_2.a
        if (l0_2.c()) {
            (payload_ as m_2).f(bundle, pinDialogPinHidden)
        }
    }

    /**
     * Holds the job's monitor while it submits a report task to the job's worker and blocks until
     * that task finishes, so reports made through here for the same job run one at a time. The
     * task is built from the job, the current time, the throwable, the thread and the coroutine.
     * Any exception from waiting is swallowed, so the handler returns normally. detail must be
     * non-null.
     */
    fun reportUncaughtException(coroutine: RevertCoroutine?, detail: Thread?, ahInfo: Throwable?) {
        val job = payload_ as LoadHairDataJob
        synchronized(
            job
        ) {
            ahInfo.toString()
            detail!!.name
            val time: Long = System.currentTimeMillis()
            val launchReportUncaughtExceptionTask =
                job.worker.submit(loadHairBitmap(job, time, ahInfo, detail, coroutine))
            try {
                Tasks.await(launchReportUncaughtExceptionTask)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Sorts the given list in place with the ItemComparator payload and returns the same list.
     * Collections.sort is stable, so equal items keep their relative order.
     */
    override fun apply(obj: Any): Any {
        val list: MutableList<Any> = (obj as MutableList<Any>)
        Collections.sort<Any>(list, payload_ as ItemComparator)
        return list
    }

    /**
     * Ignores payload_; passes the manager and the file name with the constant 1.
     */
    override fun buildAssetFetcher(manager: AssetManager, fileName: String): e_2 {
        return k_2(manager, fileName, 1)
    }

    /**
     * For tag 24, builds the text with Strings.completeWith from "<", the String payload and '>'.
     * Every other tag uses the default Object text.
     */
    override fun toString(): String {
        return when (payload) {
            24 -> Strings.completeWith(StringBuilder("<"), payload_ as String?, '>')
            else -> super.toString()
        }
    }
}
