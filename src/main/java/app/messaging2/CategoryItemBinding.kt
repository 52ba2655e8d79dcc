/*
 * Packs many unrelated helpers into one class: three untyped slots, primary, secondary and
 * tertiary, take their meaning from the constructor that filled them, and each method casts them
 * back to the types it expects. The roles include closed-caption and SEI track setup, mask
 * animations, a single MPEG-TS track writer (init, then consume), a rewindable image header
 * reader, subtitle cue lookup, a WorkManager request builder, date-time parsing, a loudness codec
 * set, image and completable callbacks, network status events and a Firebase notification builder.
 * Each role needs the matching constructor first; a method called on an instance built for another
 * role fails at its first cast. The companion keeps a lazily built shared instance and a static
 * connectivity probe.
 */
package app.messaging2

import adcontext.AdContext

import adevents.AdMessage
import adevents.EventPayload

import adlog.AdLogger

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.LocationManager
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationCompat
import androidx.core.app.j0_2
import androidx.core.app.k0_2
import androidx.core.app.p0
import androidx.core.app.q0
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.d2_2
import androidx.work.OverwritingInputMerger
import androidx.work.h_2

import callbacks.StartCallback

import channels.ChannelHelper

import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import com.iab.omid.library.inmobi.walking.VWKe.pFFOxouF

import compat.ContextHelper

import cues.CueInfo

import disposable.Disposable
import disposable.DisposableSlot

import errors.CompositeException

import extractor.ExtractorOutput
import extractor.TrackOutput

import fcm.DownloadTask
import fcm.ImageDownload
import fcm.NotificationHelper

import frame.FrameTicker

import image.ErrorResult
import image.ImageRequest
import image.ImageRequestListener
import image.SuccessResult

import imageload.ImageReader
import imageload.RecyclableBufferedInputStream

import keyframes.ShapeKeyframeAnimation

import keys.holder.MessageKeys

import labels.LabeledItem

import loudness.LoudnessControllers
import loudness.LoudnessUpdateListener

import masks.Mask

import mediaformat.FormatBuilder
import mediaformat.MimeTypes

import mediautil.Assertions
import mediautil.MediaUtil
import mediautil.ParsableByteArray
import mediautil.TimestampAdjuster

import messaging.MessagePayload

import noop.EmptyDisposable

import observer.CompletableObserver

import operators.ErrorResumeMapper

import parsing.ParseContext
import parsing.ParseState

import plugins.RxPlugins

import pool.ArrayPool

import registry.TranscodeRegistry

import rewind.InputStreamRewinder

import seiqueue.IndexedComparator
import seiqueue.ReorderingSeiQueue

import ixvelio.app.remove.screen.editor.customview.AnimatedView
import ixvelio.app.remove.melvovan.screen.home.view.RequestResultCallback

import streams.ContentInputStream

import strings.StringBuilders

import subtitle.Subtitle

import textinput.KeyboardActions

import textres.StringProvider

import timeformat.DateTimeParser
import timeformat.DateTimePrinter
import timeformat.FormatErrors

import trackutil.TrackFormats

import transcode.TranscodeSource
import transcode.TranscodeTarget

import ts.SectionPayloadReader
import ts.TrackIdGenerator

import support.TwilightState

import util.Exceptions
import util.HeaderParserUtils

import workspec.WorkSpec

import java.io.IOException
import java.math.BigDecimal
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import java.util.Currency
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONException

class CategoryItemBinding : ImageReader, Subtitle, SectionPayloadReader, CompletableObserver, ImageRequestListener {
    /**
     * First slot; depending on the constructor it holds the root view, the caption format list, a
     * track format, the executor, a UUID, the printer, the stream rewinder, the animated view, the
     * transcode target or the application context.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; depending on the constructor it holds the title view, the caption track
     * outputs, the timestamp adjuster after init, the notification service, the WorkSpec, the
     * parser, the array pool or the Choreographer.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot; depending on the constructor it holds the recycler view, the SEI queue, the
     * track output after init, the message payload, the tag set, the header parsers, the frame
     * ticker or the twilight state.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * The parent group is only a parameter and is not kept; the three child views go into the
     * slots in order.
     */
    constructor(parent: ViewGroup, root: View, titleView: View, recyclerView: View) {
        this.primary = root
        this.secondary = titleView
        this.tertiary = recyclerView
    }

    /**
     * Stores the three values exactly as given, with no checks, for the roles that build their
     * state outside this class.
     */
    constructor(first: Any?, second: Any?, third: Any?) {
        this.primary = first
        this.secondary = second
        this.tertiary = third
    }

    /**
     * Kind 16 sets up closed captions: primary keeps the format list and secondary gets one empty
     * output slot per format, filled later by createTracks. Any other kind treats the items as
     * masks and builds two lists in parallel, so index i of each list belongs to mask i; for
     * example, two masks give two path animations and two opacity animations.
     */
    constructor(items: List<*>, kind: Int) {
        when (kind) {
            16 -> {
                this.primary = items
                this.secondary = arrayOfNulls<TrackOutput>(items.size)
                // The SEI reorder queue is given a callback built from this instance and is capped
                // at three entries right after it is made.
                val queue = ReorderingSeiQueue(d2_2(this, 25))
                this.tertiary = queue
                queue.setMaxSize(3)
            }
            else -> {
                this.tertiary = items
                this.primary = ArrayList<Any?>(items.size)
                this.secondary = ArrayList<Any?>(items.size)
                for (index in items.indices) {
                    // Each item must be a Mask; any other element throws a ClassCastException
                    // partway through, leaving the lists partly filled.
                    val maskPath = (items[index] as Mask).maskPath
                    (this.primary as ArrayList<Any?>).add(ShapeKeyframeAnimation(maskPath.keyframes as List<*>))
                    val opacity = (items[index] as Mask).opacity
                    (this.secondary as ArrayList<Any?>).add(opacity.createAnimation())
                }
            }
        }
    }

    /**
     * Builds one fixed track format, with container type mp2t and the given sample type, and keeps
     * it in primary; init announces it and consume may replace it.
     */
    constructor(mimeType: String) {
        val builder = FormatBuilder()
        builder.containerMimeType = MimeTypes.normalize("video/mp2t")
        builder.sampleMimeType = MimeTypes.normalize(mimeType)
        this.primary = androidx.media3.common.b_2(builder)
    }

    /**
     * Notification role: the executor runs the image download, the service gives the Context and
     * system services, and the payload is read by handleNotification.
     */
    constructor(service: FirebaseMessagingService, payload: MessagePayload, executor: ExecutorService) {
        this.primary = executor
        this.secondary = service
        this.tertiary = payload
    }

    /**
     * Starts a work request: a random id, a WorkSpec keyed by that id's string and the worker
     * class name, and a tag set that already holds the class name. The merger class is then set to
     * OverwritingInputMerger on the spec.
     */
    constructor(workerClass: Class<*>) {
        val id = UUID.randomUUID()
        this.primary = id
        val idString = (this.primary as UUID).toString()
        val name = workerClass.name
        this.secondary = WorkSpec(idString, workerClassName = name)
        this.tertiary = mutableSetOf(workerClass.name)
        (this.secondary as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    /**
     * Tertiary is left null, so parse always builds its ParseState with a null context from this
     * constructor.
     */
    constructor(printer: DateTimePrinter, parser: DateTimeParser) {
        this.primary = printer
        this.secondary = parser
        this.tertiary = null
    }

    /**
     * Both the pool and the parser list are checked for null before being stored; the rewinder
     * wraps the stream with the same pool that the header lookups later receive.
     */
    constructor(stream: ContentInputStream, parsers: ArrayList<*>, arrayPool: ArrayPool) {
        com.facebook.appevents.k_2.g(arrayPool, "Argument must not be null")
        this.secondary = arrayPool
        com.facebook.appevents.k_2.g(parsers, "Argument must not be null")
        this.tertiary = parsers
        this.primary = InputStreamRewinder(stream, arrayPool)
    }

    /**
     * The frame ticker is handed this instance, and the Choreographer is captured once from the
     * calling thread.
     */
    constructor(view: AnimatedView) {
        this.primary = view
        this.secondary = Choreographer.getInstance()
        this.tertiary = FrameTicker(this)
    }

    /**
     * The order is reversed against the parameters: the target goes into primary and the source
     * into tertiary.
     */
    constructor(source: TranscodeSource, registry: TranscodeRegistry, target: TranscodeTarget) {
        this.tertiary = source
        this.secondary = registry
        this.primary = target
    }

    /**
     * Leaves all three slots null; getInstance fills them in right after.
     */
    constructor()

    /**
     * Secondary must already hold a DisposableSlot; the new upstream disposable replaces whatever
     * it held.
     */
    override fun onSubscribe(disposable: Disposable) {
        (this.secondary as DisposableSlot).replace(disposable)
    }

    /**
     * Must run before consume, because consume needs the adjuster stored here. A new id is
     * generated and initialized before trackId is read; the stored format is written at once, so
     * the output has a format before any sample arrives.
     */
    override fun init(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        this.secondary = timestampAdjuster
        idGenerator.generateNewId()
        idGenerator.ensureInitialized()
        val output = extractorOutput.track(idGenerator.trackId, 5)
        this.tertiary = output
        output.format(this.primary as androidx.media3.common.b_2)
    }

    override fun consume(data: ParsableByteArray) {
        // Fails when init has not stored an adjuster yet.
        Assertions.checkStateNotNull(this.secondary as TimestampAdjuster?)
        val adjuster = this.secondary as TimestampAdjuster
        // Works out the sample time under the adjuster's lock: when a last unadjusted time is set
        // it adds the offset (for example 1,000,000 + 500 gives 1,000,500); otherwise it falls
        // back to the first sample timestamp. The sentinel is Long.MIN_VALUE + 1.
        val lastAdjustedUs = synchronized(adjuster) {
            val lastUnadjustedUs = adjuster.lastUnadjustedTimestampUs
            if (lastUnadjustedUs != -9223372036854775807L) {
                lastUnadjustedUs + adjuster.timestampOffsetUs
            } else {
                adjuster.getFirstSampleTimestampUs()
            }
        }
        // Reads the offset again under its own lock, so both values can come from different
        // moments if the adjuster changes between the two blocks.
        val offsetAdjuster = this.secondary as TimestampAdjuster
        val offsetUs = synchronized(offsetAdjuster) {
            offsetAdjuster.timestampOffsetUs
        }
        // When either value is still the sentinel, nothing is written and the bytes stay unread in
        // data.
        if (lastAdjustedUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = this.primary as androidx.media3.common.b_2
            // When the offset differs from the format's field s, a copy with subsampleOffsetUs set
            // is stored and announced again before the sample, so later samples compare against
            // the new format.
            if (offsetUs != format.s) {
                val builder = format.a()
                builder.subsampleOffsetUs = offsetUs
                val updated = androidx.media3.common.b_2(builder)
                this.primary = updated
                (this.tertiary as TrackOutput).format(updated)
            }
            // All remaining bytes become one sample at the computed time, with flags 1, offset 0
            // and no encryption data.
            val sampleSize = data.bytesLeft()
            (this.tertiary as TrackOutput).sampleData(data, sampleSize, 0)
            (this.tertiary as TrackOutput).sampleMetadata(lastAdjustedUs, 1, sampleSize, 0, null)
        }
    }

    /**
     * Resets to the buffered mark first, so each decode starts from the beginning of the stream
     * even after a header check has read ahead.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        val stream = (this.primary as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    /**
     * Caps markLimit at the present buffer length under the stream's lock, so a later reset can
     * rewind only within bytes that are already buffered.
     */
    override fun stopGrowingBuffers() {
        val stream = (this.primary as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Returns a request for the current id, spec and tags, then swaps in a fresh id and a copy of
     * the spec, so later edits through this builder go into the next request. Only primary and
     * secondary are replaced; the tag set stays in tertiary as it was.
     */
    fun build(): androidx.work.u_2 {
        val id = this.primary as UUID
        val workSpec = this.secondary as WorkSpec
        val tags = this.tertiary as Set<String>
        val request = androidx.work.u_2(id, workSpec, tags)
        val constraints = (this.secondary as WorkSpec).constraints
        // Any one of these four constraint values being true counts here; an expedited spec with
        // any of them is rejected before the request is used.
        val hasContentConstraints = constraints.e() || constraints.d || constraints.b || constraints.c
        val spec = this.secondary as WorkSpec
        if (spec.expedited) {
            if (hasContentConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            // An expedited spec with a positive initial delay is rejected as well; a delay of zero
            // passes.
            if (spec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        // The fresh id is made only after validation passes, so a rejected build leaves the id and
        // spec unchanged.
        val newId = UUID.randomUUID()
        this.primary = newId
        val newIdString = newId.toString()
        // The next request gets a copy of the current spec under a fresh id
        val other = this.secondary as WorkSpec
        val otherConstraints = other.constraints
        // The copy keeps every field but the id; input and output go through h_2 and the
        // constraints are rebuilt field by field through d_2.
        this.secondary = WorkSpec(
            newIdString,
            other.state,
            other.workerClassName,
            other.inputMergerClassName,
            h_2(other.input),
            h_2(other.output),
            other.initialDelay,
            other.intervalDuration,
            other.flexDuration,
            androidx.work.d_2(
                otherConstraints.a,
                otherConstraints.b,
                otherConstraints.c,
                otherConstraints.d,
                otherConstraints.e,
                otherConstraints.f,
                otherConstraints.g,
                otherConstraints.h
            ),
            other.runAttemptCount,
            other.backoffPolicy,
            other.backoffDelayDuration,
            other.lastEnqueueTime,
            other.minimumRetentionDuration,
            other.scheduleRequestedAt,
            other.expedited,
            other.outOfQuotaPolicy,
            other.periodCount
        )
        return request
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val stream = (this.primary as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        stream.reset()
        return HeaderParserUtils.getOrientation(this.tertiary as ArrayList<*>, stream, this.secondary as ArrayPool)
    }

    /**
     * Primary holds the cue infos and secondary their times as pairs: start at 2i and end at 2i+1.
     * A cue is active when start <= timeUs < end; for times [0, 1000, 500, 2000] and timeUs 700,
     * both cues are active.
     */
    override fun getCues(timeUs: Long): List<Any?> {
        val cues = ArrayList<Any?>()
        val cuesWithUnsetLine = ArrayList<CueInfo>()
        var index = 0
        while (true) {
            val cueInfos = this.primary as List<*>
            if (index >= cueInfos.size) {
                break
            }
            var timeIndex = index * 2
            val times = this.secondary as LongArray
            if (times[timeIndex] <= timeUs) {
                timeIndex++
                if (timeUs < times[timeIndex]) {
                    val cueInfo = cueInfos[index] as CueInfo
                    val cue = cueInfo.cue
                    // Compares the line to the negative of Float.MAX_VALUE; such cues are held
                    // back and placed after the others, while cues with a line set keep their
                    // stored order.
                    if (cue.line == -3.4028235E38f) {
                        cuesWithUnsetLine.add(cueInfo)
                    } else {
                        cues.add(cue)
                    }
                }
            }
            index++
        }
        // Sorts the held-back cues with the comparator built from 13 before numbering them.
        Collections.sort(cuesWithUnsetLine, IndexedComparator(13))
        for (i in cuesWithUnsetLine.indices) {
            val builder = cuesWithUnsetLine[i].cue.buildUpon()
            // Assigns line numbers in sorted order, -1, -2 and so on, so no two held-back cues get
            // the same line number.
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1 // line type: number
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * Reads the separate event time array in tertiary, not the pair array in secondary; indexes
     * outside 0 until size fail the argument checks.
     */
    override fun getEventTime(index: Int): Long {
        Assertions.checkArgument(index >= 0)
        val times = this.tertiary as LongArray
        Assertions.checkArgument(index < times.size)
        return times[index]
    }

    override fun getEventTimeCount(): Int {
        return (this.tertiary as LongArray).size
    }

    /**
     * Returns -1 when the search lands past the last event time, so a time after every event gives
     * -1 and not an index out of range.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = this.tertiary as LongArray
        val index = MediaUtil.binarySearchCeil(times, timeUs, false)
        return if (index >= times.size) -1 else index
    }

    /**
     * Primary must hold the start callback; the two other request events use secondary and
     * tertiary.
     */
    override fun onRequestStart(request: ImageRequest) {
        (this.primary as StartCallback).invoke(request)
    }

    /**
     * The nine bytes are a 4-byte int, a 4-byte int and one unsigned byte; shorter data is ignored
     * unread.
     */
    fun consumeSeiPayload(pesTimeUs: Long, data: ParsableByteArray) {
        if (data.bytesLeft() < 9) {
            return
        }
        val startCode = data.readInt()
        val identifier = data.readInt()
        val typeCode = data.readUnsignedByte()
        // Only the exact combination of all three values is queued with the PES time; in every
        // case the nine header bytes have been read, so the queue gets data positioned after them.
        if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
            (this.tertiary as ReorderingSeiQueue).add(pesTimeUs, data)
        }
    }

    override fun onRequestError(request: ImageRequest, result: ErrorResult) {
        (this.secondary as RequestResultCallback).invoke(request, result)
    }

    /**
     * Makes one output per caption format in primary, in the same order, and stores it at the same
     * index of the secondary array. A format whose sample type is not cea-608 or cea-708 fails the
     * check, which stops the loop and leaves later slots empty.
     */
    fun createTracks(extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        var i = 0
        while (true) {
            val outputs = this.secondary as Array<TrackOutput?>
            if (i >= outputs.size) {
                return
            }
            idGenerator.generateNewId()
            idGenerator.ensureInitialized()
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val channelFormat = (this.primary as List<*>)[i] as androidx.media3.common.b_2
            val mimeType = channelFormat.n
            val valid = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Assertions.checkArgumentWithMessage("Invalid closed caption MIME type provided: $mimeType", valid)
            val builder = FormatBuilder()
            // ensureInitialized runs again before formatId is read; the language, flags,
            // accessibility channel and initialization data are copied from the source format.
            idGenerator.ensureInitialized()
            builder.id = idGenerator.formatId
            builder.containerMimeType = MimeTypes.normalize("video/mp2t")
            builder.sampleMimeType = MimeTypes.normalize(mimeType)
            builder.selectionFlags = channelFormat.e
            builder.language = channelFormat.d
            builder.accessibilityChannel = channelFormat.K
            builder.initializationData = channelFormat.q
            TrackFormats.publishFormat(builder, output)
            outputs[i] = output
            i++
        }
    }

    /**
     * Sends a status event only when the result differs from the value in tertiary; when tertiary
     * is still null, the first call always sends and stores the status.
     */
    fun updateNetworkStatus() {
        val connectivityStatus = getConnectivityStatus()
        if (connectivityStatus != this.tertiary as String?) {
            this.tertiary = connectivityStatus
            val bundle = EventPayload()
            kotlin.jvm.internal.l_2.x(bundle, "network_type", connectivityStatus)
            AdMessage(1, bundle, "Network.on_status_change").send()
        }
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val stream = (this.primary as InputStreamRewinder).bufferedStream as RecyclableBufferedInputStream
        stream.reset()
        return HeaderParserUtils.getType(this.tertiary as ArrayList<*>, stream, this.secondary as ArrayPool)
    }

    /**
     * These three getters read the slots as a currency, an amount and a parameter bundle, and they
     * return null when the slot is empty.
     */
    fun getCurrency(): Currency? {
        return this.secondary as Currency?
    }

    override fun onComplete() {
        (this.primary as CompletableObserver).onComplete()
    }

    /**
     * If reading the mapper's fallback throws, the failure and the original error go downstream
     * together as a CompositeException. Otherwise the disposable slot is cleared to the empty
     * disposable and downstream completes, so the error is turned into completion.
     */
    override fun onError(e: Throwable) {
        val actual = this.primary as CompletableObserver
        try {
            val fallback = (this.tertiary as ErrorResumeMapper).fallback
        } catch (mapperError: Throwable) {
            Exceptions.throwIfFatal(mapperError)
            actual.onError(CompositeException(mapperError, e))
            return
        }
        try {
            (this.secondary as DisposableSlot).replace(EmptyDisposable.INSTANCE)
            actual.onComplete()
            return
        } catch (npe: NullPointerException) {
            // A NullPointerException thrown by the downstream observer passes through unchanged.
            throw npe
        } catch (error: Throwable) {
            Exceptions.throwIfFatal(error)
            // Any other non-fatal failure from downstream is first reported to the global handler
            // and then thrown as the cause of a new NullPointerException.
            RxPlugins.onError(error)
            // Carries the real failure out as the cause of a NullPointerException
            val explicitNull = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            explicitNull.initCause(error)
            throw explicitNull
        }
    }

    /**
     * Throws an UninitializedPropertyAccessException while secondary is still null.
     */
    fun getKeyboardActions(): KeyboardActions {
        return (this.secondary as KeyboardActions?)
            ?: throw UninitializedPropertyAccessException("lateinit property keyboardActions has not been initialized")
    }

    /**
     * Gives an empty string both when the item has no resource id and when the provider returns
     * null.
     */
    fun getLabel(): String {
        val resId = (this.primary as LabeledItem).labelResId()
        val string = if (resId != null) {
            (this.secondary as StringProvider).getString(resId.toInt())
        } else {
            null
        }
        return string ?: ""
    }

    fun getParameters(): Bundle? {
        return this.tertiary as Bundle?
    }

    fun getAmount(): BigDecimal? {
        return this.primary as BigDecimal?
    }

    override fun onRequestSuccess(request: ImageRequest, result: SuccessResult) {
        (this.tertiary as RequestResultCallback).invoke(request, result)
    }

    /**
     * A null parser means the instance cannot parse. A non-negative result that reaches the end of
     * the text succeeds; one that stops early reports trailing text at that position; a negative
     * result is a bitwise complement, so -4 points to position 3.
     */
    fun parse(text: String): ParseState {
        val parser = this.secondary as DateTimeParser?
            ?: throw UnsupportedOperationException("Parsing not supported")
        val state = ParseState(this.tertiary as ParseContext?)
        var position = parser.parseInto(state, text, 0)
        if (position >= 0) {
            if (position >= text.length) {
                return state
            }
        } else {
            position = position.inv()
        }
        throw IllegalArgumentException(FormatErrors.invalidFormatMessage(position, text))
    }

    /**
     * The controller is told only when the codec was really in the set, so an unknown codec is
     * never passed on.
     */
    fun removeMediaCodec(codec: MediaCodec) {
        if ((this.primary as HashSet<MediaCodec>).remove(codec)) {
            val controller = this.tertiary as LoudnessCodecController?
            if (controller != null) {
                controller.removeMediaCodec(codec)
            }
        }
    }

    /**
     * Closes and clears any old controller, then registers every tracked codec with the new one; a
     * codec the new controller refuses is removed from the set through the iterator.
     */
    fun recreateController(audioSessionId: Int) {
        val current = this.tertiary as LoudnessCodecController?
        if (current != null) {
            current.close()
            this.tertiary = null
        }
        val controller = LoudnessControllers.create(audioSessionId, LoudnessUpdateListener(this))
        this.tertiary = controller
        val iterator = (this.primary as HashSet<MediaCodec>).iterator()
        while (iterator.hasNext()) {
            if (!controller.addMediaCodec(iterator.next())) {
                iterator.remove()
            }
        }
    }

    /**
     * Returns true when no UI is asked for or once a notification has been posted. It returns
     * false only when the screen is not locked and this process's own entry has importance 100.
     * When the process is not listed, or the screen is locked, the notification is built.
     */
    fun handleNotification(): Boolean {
        if ((this.tertiary as MessagePayload).getBoolean("gcm.n.noui")) {
            return true
        }
        val context: Context = this.secondary as FirebaseMessagingService
        if (!(context.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            if (!PlatformVersion.isAtLeastLollipop()) {
                // On platforms before Lollipop it waits 10 ms before reading the process list.
                SystemClock.sleep(10L)
            }
            val myPid = android.os.Process.myPid()
            val runningAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningAppProcesses != null) {
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        // The app is in the foreground: leave the message to it
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        // The image download is submitted before the notification is built, so it runs while the
        // builder is filled; a malformed or empty URL means no image.
        val imageUrl = (this.tertiary as MessagePayload).getString(MessageKeys.IMAGE_URL)
        val download: ImageDownload? = if (!TextUtils.isEmpty(imageUrl)) {
            try {
                ImageDownload(URL(imageUrl))
            } catch (e: MalformedURLException) {
                null
            }
        } else {
            null
        }
        if (download != null) {
            val executor = this.primary as ExecutorService
            val source = TaskCompletionSource<Bitmap>()
            download.future = executor.submit(DownloadTask(0, download, source))
            download.task = source.task
        }
        val appContext: Context = this.secondary as FirebaseMessagingService
        val payload = this.tertiary as MessagePayload
        val packageManager = appContext.packageManager
        val packageName = appContext.packageName
        var applicationMetaData: Bundle? = null
        try {
            // Missing package info leaves the metadata as Bundle.EMPTY, so every later default
            // lookup falls back to its hard value.
            val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
            if (applicationInfo != null) {
                applicationMetaData = applicationInfo.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
        }
        val metaData: Bundle = applicationMetaData ?: Bundle.EMPTY
        val requestedChannelId = payload.getString("gcm.n.android_channel_id")
        // Channels apply only on API 26 and up with a target SDK of 26 or higher. The order is the
        // payload channel, then the manifest default, then the fallback channel, which is created
        // when missing with the resource label or "Misc".
        val channelId: String? = run {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    if (appContext.packageManager.getApplicationInfo(appContext.packageName, 0).targetSdkVersion < 26) {
                        return@run null
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    return@run null
                }
                val notificationManager = appContext.getSystemService(NotificationManager::class.java)!!
                if (!TextUtils.isEmpty(requestedChannelId) && notificationManager.getNotificationChannel(requestedChannelId) != null) {
                    return@run requestedChannelId
                }
                val defaultChannelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id")
                if (!TextUtils.isEmpty(defaultChannelId) && notificationManager.getNotificationChannel(defaultChannelId) != null) {
                    return@run defaultChannelId
                }
                if (ChannelHelper.getFallbackChannel(notificationManager) == null) {
                    val identifier = appContext.resources
                        .getIdentifier("fcm_fallback_notification_channel_label", "string", appContext.packageName)
                    notificationManager.createNotificationChannel(
                        ChannelHelper.createFallbackChannel(if (identifier == 0) "Misc" else appContext.getString(identifier))
                    )
                }
                return@run "fcm_fallback_notification_channel"
            }
            null
        }
        val appPackageName = appContext.packageName
        val resources = appContext.resources
        val appPackageManager = appContext.packageManager
        // Title and body are looked up as localized strings; the body also goes into the k0_2
        // style set on the builder.
        val builder = q0(appContext, channelId)
        val title = payload.getLocalizedString(resources, appPackageName, "gcm.n.title")
        if (!TextUtils.isEmpty(title)) {
            builder.e(title)
        }
        val body = payload.getLocalizedString(resources, appPackageName, "gcm.n.body")
        if (!TextUtils.isEmpty(body)) {
            builder.d(body)
            val style = k0_2()
            style.b = q0.b(body)
            builder.f(style)
        }
        val iconName = payload.getString("gcm.n.icon")
        // Icon order: a drawable by the payload name, a mipmap by that name, the metadata default,
        // the application icon and finally the system default app icon; each step must pass
        // isValidIcon.
        val iconId: Int = run {
            if (!TextUtils.isEmpty(iconName)) {
                var namedIcon = resources.getIdentifier(iconName, "drawable", appPackageName)
                if (namedIcon != 0 && NotificationHelper.isValidIcon(resources, namedIcon)) {
                    return@run namedIcon
                }
                namedIcon = resources.getIdentifier(iconName, "mipmap", appPackageName)
                if (namedIcon != 0 && NotificationHelper.isValidIcon(resources, namedIcon)) {
                    return@run namedIcon
                }
            }
            var fallbackIcon = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)
            if (fallbackIcon == 0 || !NotificationHelper.isValidIcon(resources, fallbackIcon)) {
                try {
                    fallbackIcon = appPackageManager.getApplicationInfo(appPackageName, 0).icon
                } catch (e: PackageManager.NameNotFoundException) {
                    e.toString()
                }
            }
            if (fallbackIcon == 0 || !NotificationHelper.isValidIcon(resources, fallbackIcon)) {
                fallbackIcon = android.R.drawable.sym_def_app_icon
            }
            fallbackIcon
        }
        builder.s.icon = iconId
        // sound2 wins over sound. A raw resource with that name gives a resource URI; "default" or
        // an unknown name uses the default URI for type 2.
        var sound = payload.getString("gcm.n.sound2")
        if (TextUtils.isEmpty(sound)) {
            sound = payload.getString("gcm.n.sound")
        }
        val soundUri: Uri? = if (TextUtils.isEmpty(sound)) {
            null
        } else if ("default" != sound && resources.getIdentifier(sound, "raw", appPackageName) != 0) {
            Uri.parse("android.resource://$appPackageName/raw/$sound")
        } else {
            RingtoneManager.getDefaultUri(2)
        }
        if (soundUri != null) {
            val notification = builder.s
            notification.sound = soundUri
            notification.audioStreamType = -1
            notification.audioAttributes = p0.a(p0.e(p0.c(p0.b(), 4), 5))
        }
        // A click action gives an intent limited to this package. Otherwise link_android, then
        // link, gives a VIEW intent; otherwise the launch intent is used, which may be null and
        // then means no content intent.
        val clickAction = payload.getString("gcm.n.click_action")
        val intent: Intent?
        if (!TextUtils.isEmpty(clickAction)) {
            intent = Intent(clickAction)
            intent.setPackage(appPackageName)
            intent.setFlags(268435456)
        } else {
            var link = payload.getString("gcm.n.link_android")
            if (TextUtils.isEmpty(link)) {
                link = payload.getString("gcm.n.link")
            }
            val linkUri: Uri? = if (!TextUtils.isEmpty(link)) {
                Uri.parse(link)
            } else {
                null
            }
            if (linkUri != null) {
                intent = Intent("android.intent.action.VIEW")
                intent.setPackage(appPackageName)
                intent.setData(linkUri)
            } else {
                intent = appPackageManager.getLaunchIntentForPackage(appPackageName)
            }
        }
        val requestCodes = NotificationHelper.requestCodeGenerator
        val contentIntent: PendingIntent?
        if (intent == null) {
            contentIntent = null
        } else {
            // The extras copy the payload data minus every key starting with google.c., gcm.n. or
            // gcm.notification.
            intent.addFlags(67108864)
            val data = payload.data
            val extras = Bundle(data)
            for (key in data.keySet()) {
                if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                    continue
                }
                extras.remove(key)
            }
            intent.putExtras(extras)
            if (payload.getBoolean("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", payload.getAnalyticsData())
            }
            // Each PendingIntent takes the next value from the shared counter as its request code,
            // so intents built for different notifications are kept apart.
            contentIntent = PendingIntent.getActivity(appContext, requestCodes.incrementAndGet(), intent, 1140850688)
        }
        builder.g = contentIntent
        // A delete intent is made only when google.c.a.e is true; it wraps a dismiss intent with
        // the analytics data in a broadcast aimed at the instance id receiver component.
        val deleteIntent: PendingIntent? = if (!payload.getBoolean("google.c.a.e")) {
            null
        } else {
            val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(payload.getAnalyticsData())
            PendingIntent.getBroadcast(
                appContext, requestCodes.incrementAndGet(),
                Intent("com.google.firebase.MESSAGING_EVENT")
                    .setComponent(ComponentName(appContext, "com.google.firebase.iid.FirebaseInstanceIdReceiver"))
                    .putExtra("wrapped_intent", dismissIntent),
                1140850688
            )
        }
        if (deleteIntent != null) {
            builder.s.deleteIntent = deleteIntent
        }
        val colorValue = payload.getString("gcm.n.color")
        // An unparsable payload color falls through to the metadata color resource; a missing
        // resource or a zero id leaves the builder's color unset.
        val color: Int? = run {
            if (!TextUtils.isEmpty(colorValue)) {
                try {
                    return@run Color.parseColor(colorValue)
                } catch (e: IllegalArgumentException) {
                    // an unparsable color falls back to the default color
                }
            }
            val colorRes = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0)
            if (colorRes != 0) {
                try {
                    ContextHelper.getColor(appContext, colorRes)
                } catch (e: Resources.NotFoundException) {
                    null
                }
            } else {
                null
            }
        }
        if (color != null) {
            builder.o = color
        }
        // Passes the inverse of gcm.n.sticky to builder.c; local_only is copied as is.
        builder.c(!payload.getBoolean("gcm.n.sticky"))
        builder.m = payload.getBoolean("gcm.n.local_only")
        val ticker = payload.getString("gcm.n.ticker")
        if (ticker != null) {
            builder.s.tickerText = q0.b(ticker)
        }
        var priority = payload.getInteger("gcm.n.notification_priority")
        // Out-of-range values are ignored, not clamped: priority must be -2..2, visibility -1..1
        // and count at least 0, so a priority of 3 leaves the builder's priority unchanged.
        if (priority == null || priority < -2 || priority > 2) {
            priority = null
        }
        if (priority != null) {
            builder.j = priority
        }
        var visibility = payload.getInteger("gcm.n.visibility")
        if (visibility == null || visibility < -1 || visibility > 1) {
            visibility = null
        }
        if (visibility != null) {
            builder.p = visibility
        }
        var count = payload.getInteger("gcm.n.notification_count")
        if (count == null || count < 0) {
            count = null
        }
        if (count != null) {
            builder.i = count
        }
        val eventTime = payload.getString("gcm.n.event_time")
        // An unparsable event time is logged and skipped; a valid one sets builder.k and the
        // notification time.
        val timestamp: Long? = if (!TextUtils.isEmpty(eventTime)) {
            try {
                java.lang.Long.parseLong(eventTime)
            } catch (e: NumberFormatException) {
                MessagePayload.logInvalidValue("gcm.n.event_time")
                null
            }
        } else {
            null
        }
        if (timestamp != null) {
            builder.k = true
            builder.s.`when` = timestamp
        }
        val vibrateArray = payload.getJSONArray("gcm.n.vibrate_timings")
        var vibrate: LongArray? = null
        if (vibrateArray != null) {
            try {
                // At least two timings are needed; a single entry is rejected. optLong turns a
                // non-numeric entry into 0 and does not fail.
                if (vibrateArray.length() <= 1) {
                    throw JSONException("vibrateTimings have invalid length")
                }
                val length = vibrateArray.length()
                val timings = LongArray(length)
                for (i in 0 until length) {
                    timings[i] = vibrateArray.optLong(i)
                }
                vibrate = timings
            } catch (e: JSONException) {
                vibrateArray.toString()
                vibrate = null
            } catch (e: NumberFormatException) {
                vibrateArray.toString()
                vibrate = null
            }
        }
        if (vibrate != null) {
            builder.s.vibrate = vibrate
        }
        val lightArray = payload.getJSONArray("gcm.n.light_settings")
        var lights: IntArray? = null
        if (lightArray != null) {
            // Exactly three entries are needed: a color string, an on time and an off time. A bad
            // color or the one rejected color value drops the whole setting.
            val settings = IntArray(3)
            lights = settings
            try {
                if (lightArray.length() != 3) {
                    throw JSONException("lightSettings don't have all three fields")
                }
                val parsedColor = Color.parseColor(lightArray.optString(0))
                if (parsedColor == -16777216) {
                    throw IllegalArgumentException("Transparent color is invalid")
                }
                settings[0] = parsedColor
                settings[1] = lightArray.optInt(1)
                settings[2] = lightArray.optInt(2)
            } catch (e: JSONException) {
                lightArray.toString()
                lights = null
            } catch (e: IllegalArgumentException) {
                lightArray.toString()
                e.message
                lights = null
            }
        }
        if (lights != null) {
            val argb = lights[0]
            val onMs = lights[1]
            val offMs = lights[2]
            val notification = builder.s
            notification.ledARGB = argb
            notification.ledOnMS = onMs
            notification.ledOffMS = offMs
            // Flag bit 1 is set only when both times are non-zero and is cleared otherwise; for
            // [“#FF0000”, 100, 200] it is set.
            notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
        }
        // The default flags add up as sound 1, vibrate 2 and lights 4; when the lights bit is
        // present, flag bit 1 is also forced on.
        var defaults = if (payload.getBoolean("gcm.n.default_sound")) 1 else 0
        if (payload.getBoolean("gcm.n.default_vibrate_timings")) {
            defaults = defaults or 2
        }
        if (payload.getBoolean("gcm.n.default_light_settings")) {
            defaults = defaults or 4
        }
        val notification = builder.s
        notification.defaults = defaults
        if ((defaults and 4) != 0) {
            notification.flags = notification.flags or 1
        }
        val tagValue = payload.getString(pFFOxouF.qLyoXUrNdLJENq)
        // An empty tag becomes "FCM-Notification:" plus uptime in milliseconds, so untagged
        // notifications do not replace each other under the same tag and id 0.
        val tag = if (TextUtils.isEmpty(tagValue)) "FCM-Notification:" + SystemClock.uptimeMillis() else tagValue
        if (download != null) {
            try {
                // Waits at most five seconds for the image. A bitmap goes in both as a reduced
                // large icon and as the j0_2 style picture; on failure or timeout the notification
                // is posted without it.
                val bitmap = Tasks.await(Preconditions.checkNotNull(download.task), 5L, TimeUnit.SECONDS) as Bitmap?
                val largeIcon: IconCompat?
                if (bitmap == null) {
                    largeIcon = null
                } else {
                    val reduced = NotificationCompat.reduceLargeIconSize(builder.a, bitmap)
                    Objects.requireNonNull(reduced)
                    largeIcon = IconCompat(1)
                    largeIcon.b = reduced
                }
                builder.h = largeIcon
                val style = j0_2()
                val picture: IconCompat?
                if (bitmap == null) {
                    picture = null
                } else {
                    picture = IconCompat(1)
                    picture.b = bitmap
                }
                style.b = picture
                style.c = null
                style.d = true
                builder.f(style)
            } catch (e: ExecutionException) {
                Objects.toString(e.cause)
            } catch (e: InterruptedException) {
                // On interrupt the download is closed and the thread's interrupt flag is set again
                // before posting continues.
                download.close()
                Thread.currentThread().interrupt()
            } catch (e: TimeoutException) {
                download.close()
            }
        }
        ((this.secondary as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(tag, 0, builder.a())
        return true
    }

    companion object {
        @JvmField
        var instance: CategoryItemBinding? = null

        /**
         * Returns "none" when there is no context, no manager, no active network or an exception.
         * Type 1 maps to "wifi"; types 0 and 2 or higher map to "cell".
         */
        @JvmStatic
        fun getConnectivityStatus(): String {
            val context = AdContext.context
            var status = "none"
            if (context != null) {
                try {
                    val connectivityManager = context.applicationContext
                        .getSystemService("connectivity") as ConnectivityManager?
                    val info: NetworkInfo? = if (connectivityManager == null) {
                        null
                    } else {
                        connectivityManager.activeNetworkInfo
                    }
                    if (info != null) {
                        val type = info.type
                        if (type == 1) {
                            status = "wifi"
                        } else if (type == 0 || type >= 2) {
                            status = "cell"
                        }
                    }
                } catch (e: SecurityException) {
                    // A SecurityException and any other exception are logged with different final
                    // flags, and neither escapes.
                    AdLogger.log(
                        StringBuilders.of("SecurityException - please ensure you added the ", "ACCESS_NETWORK_STATE permission: ")
                            .append(e.toString()).toString(), 0, 0, false
                    )
                } catch (e: Exception) {
                    AdLogger.log(
                        StringBuilders.of(
                            "Exception occurred when retrieving activeNetworkInfo in ",
                            "ADCNetwork.getConnectivityStatus(): "
                        ).append(e.toString()).toString(), 0, 0, true
                    )
                }
            }
            return status
        }

        @JvmStatic
        fun getInstance(context: Context): CategoryItemBinding? {
            if (instance == null) {
                val applicationContext = context.applicationContext
                val locationManager = applicationContext.getSystemService("location") as LocationManager?
                val binding = CategoryItemBinding()
                binding.tertiary = TwilightState()
                binding.primary = applicationContext
                binding.secondary = locationManager
                instance = binding
            }
            return instance
        }
    }
}
