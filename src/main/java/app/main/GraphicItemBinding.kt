/*
 * Bundles many unrelated roles into one class, and the kind chosen by each constructor decides
 * what first and second hold and which interface methods apply. The roles include a MediaCodec
 * adapter that can register codecs with a loudness controller, an MPEG-PS timestamp seeker built
 * on a TimestampAdjuster and a ParsableBytes buffer, and a keyset manager that decrypts strings
 * and exports key data. Others are a writer for protobuf extension fields driven by a field-set
 * iterator, Rx observer bridges, gradient color and stop arrays, and menu selection handling. Most
 * methods cast first or second to the type their role expects, so calling a method from another
 * role fails with ClassCastException.
 */
package app.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.j1_2

import app.grid.Holder
import app.grid.Writer
import app.util4.ViewBindings
import app.core.ClothItemBinding

import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.f_2
import com.google.android.gms.internal.firebase_auth_api.zzbf
import com.google.android.gms.internal.firebase_auth_api.zzbk
import com.google.android.gms.internal.firebase_auth_api.zzio
import com.google.android.gms.internal.firebase_auth_api.zzit
import com.google.android.gms.internal.firebase_auth_api.zzjr
import com.google.android.gms.internal.firebase_auth_api.zzjt
import com.google.android.gms.internal.firebase_auth_api.zzly
import com.google.android.gms.internal.firebase_auth_api.zzq
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.RecaptchaActivity

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Stack

import cb.DecodeCallback
import e6.RenderListener
import fb.ImageCallback
import fb.ListCallback
import g6.Extractor
import g6.ExtractorInput
import g6.SeekResult
import gg.AnalyticsHolder
import jm.CompletableObserver
import jm.SingleObserver
import kb.DecoderOptions
import l6.StartCodeReader
import lb.AnimatedWebpDrawable
import lb.ByteBufferHolder
import lb.ByteSink
import lm.Event
import m5.Checks
import m5.EmptyBytes
import m5.ParsableBytes
import m5.TimestampAdjuster
import mm.CompositeError
import mp.FieldKey
import mp.FieldSet
import mp.FieldSetIterator
import mp.FieldType
import mp.MessageLite
import n7.TimestampReader
import nb.Result
import o5.BufferSink
import of.TaskRegistry
import om.Reducer
import p5.CryptoInfoHolder
import pq.CancellableContinuation
import app.remove.ui2.BaseActivity
import app.collage.MenuSection
import qn.EntryList
import app.remove.ui3.EditorComposables
import calsatro.TabSelectedCallback
import s3.ActivityLauncher
import sm.Subscriber
import tf.AudioProcessor
import tf.CryptoUtils
import tg.ConfigBuilder
import tg.ConfigSource
import app.messaging2.CategoryItemBinding
import uk.Engine
import um.Model
import app.support.FrameListener
import app.support.FrameRenderedCallback
import y9.ViewHolderBinder
import yb.ResultHolder
import app.popup.DialogCallbacks

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.minebex.bottommenu.MineBexMainMenuView
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import ixvelio.app.remove.melvovan.customview.slider.SnapSlider
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView

class GraphicItemBinding: OnCompleteListener<Any?>, Extractor, ByteSink, BufferSink, DialogCallbacks,
    TabSelectedCallback, SingleObserver, CompletableObserver, f_2, ViewHolderBinder, FrameListener {

    /**
     * Generic role constructor: the caller picks kind and supplies both payloads as they are, as
     * wrapList and bindLockButton do with kinds 7 and 27.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Seeker role (kind 6): first adjusts raw SCR values and second is the scratch buffer that
     * searchForTimestamp refills on each call.
     */
    constructor(
        first: TimestampAdjuster?,
    ) {
        this.first = first
        kind = 6
        second = ParsableBytes()
    }

    /**
     * Stores the image view in first and the other view in second under the caller's kind; the
     * layout argument is not kept.
     */
    constructor(layout: ConstraintLayout, view: ImageView, free: View, kind: Int) {
        this.kind = kind
        this.first = view
        this.second = free
    }

    /**
     * Keeps the application context instead of the given context, so the instance does not hold a
     * reference to an activity.
     */
    constructor(context: Context) {
        first = context.applicationContext
        kind = 8
        second = Holder()
    }

    constructor(engine_: Engine) {
        first = engine_
        kind = 25
        second = ArrayList<Any?>()
    }

    /**
     * Slider role (kind 28): only the slider and the item binding are kept; the submenu view and
     * the picker container are not stored.
     */
    constructor(editorSubmenuAdjustView: EditorSubmenuAdjustView,
                        colorPickerContainer: EpoxyRecyclerView,
                        seekBar: SnapSlider,
                        sliderItem: ClothItemBinding) {
        kind = 28
        first = seekBar
        second = sliderItem
    }

    /**
     * Completable bridge (kind 17): first receives onComplete, accept and the result of onError,
     * and second is the subscriber that onError checks.
     */
    constructor(listener: Subscriber, onCompleted: CompletableObserver) {
        kind = 17
        first = onCompleted
        second = listener
    }

    /**
     * Container roles chosen by kind: 14 pairs a byte stream with a DataOutputStream writing into
     * it, 16 uses two maps, 23 uses two stacks for getStack and peekStack, 19 leaves both payloads
     * null, and every other kind gets two lists.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                first = ByteArrayOutputStream(512)
                // The data stream wraps the same ByteArrayOutputStream held in first, so bytes
                // written through second can be read back from first.
                second = DataOutputStream((first as ByteArrayOutputStream))
            }

            16 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }

            19 -> {
            }

            23 -> {
                first = Stack<Any?>()
                second = Stack<Any?>()
            }

            else -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
            }
        }
    }

    /**
     * Primes second with the first entry, or leaves it null when the set is empty, so writeUntil
     * can compare that entry's field number before advancing the iterator kept in first.
     */
    constructor(iterator: FieldSetIterator) {
        kind = 3
        val fieldSet = iterator.fieldSet
        val it: Iterator<*> = (fieldSet.fields.entries as j1_2).iterator()
        first = it
        if (it.hasNext()) {
            second = it.next() as Map.Entry<*, *>
        }
    }

    constructor(codec: MediaCodec, allowedCodecs: CategoryItemBinding?) {
        kind = 24
        first = codec
        second = allowedCodecs
        // On API 35 and above the codec is registered when the controller is absent or accepts it;
        // checkState then requires that the codec was not already in the shared set, and a
        // duplicate throws.
        if (Build.VERSION.SDK_INT >= 35 && allowedCodecs != null) {
            val controller: LoudnessCodecController? =
                allowedCodecs.controller as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                Checks.checkState((allowedCodecs.codecs as HashSet<Any?>).add(codec))
            }
        }
    }

    constructor(cryptoAEADHolder: AudioProcessor, sliderColorMap: IntArray) {
        kind = 5
        // Kind 5 keeps the wrapped processor in first and the caller's int array in second,
        // unchanged.
        first = CryptoUtils.wrap(cryptoAEADHolder)
        second = sliderColorMap
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        kind = 11
        first = cryptoInfo
        // Starts with a pattern of 0 and 0 that is kept in second next to the wrapped CryptoInfo.
        second = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Builds the keyset manager under a preference name and a master-key URI that both end in key,
     * so each key gets its own keyset. Any GeneralSecurityException or IOException leaves first
     * null, and decrypt and getPublicKey then return null.
     */
    constructor(context: Context, key: String) {
        kind = 1
        second = key
        var keysetManager: zzjt?
        try {
            zzio.zza()
            val builder = zzjr()
            builder.zzf(
                context,
                "GenericIdpKeyset",
                "com.google.firebase.auth.api.crypto.$key"
            )
            builder.zzd(zzit.zza)
            builder.zze("android-keystore://firebear_master_key_id.$key")
            keysetManager = builder.zzg()
        } catch (e: GeneralSecurityException) {
            val concat = "Exception encountered during crypto setup:\n".plus(e.message)
            keysetManager = null
        } catch (e: IOException) {
            val concat = "Exception encountered during crypto setup:\n".plus(e.message)
            keysetManager = null
        }
        first = keysetManager
    }

    // Three-stop gradient: colors at 0, 0.5 and 1.
    constructor(barLeft: Int, barRight: Int, i: Int) {
        kind = 22
        first = intArrayOf(barLeft, barRight, i)
        second = floatArrayOf(0f, 0.5f, 1f)
    }

    // Two-stop gradient: colors at 0 and 1.
    constructor(workerCount: Int, useScanThreadTimeStamps: Int) {
        kind = 22
        first = intArrayOf(workerCount, useScanThreadTimeStamps)
        second = floatArrayOf(0f, 1f)
    }

    /**
     * Kind 22 from lists: the array size comes from colors, so positions needs at least that many
     * Float entries. For example, colors [red, blue] with positions [0f, 1f] produces two matching
     * stops.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) {
        kind = 22
        val size = colors.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0..<size) {
            (first as IntArray)[i] = colors[i] as Int
            (second as FloatArray)[i] = positions[i] as Float
        }
    }

    fun getStack(): Stack<*> {
        return first as Stack<*>
    }

    /**
     * Returns null for an empty stack instead of throwing EmptyStackException; it requires a kind
     * 23 instance.
     */
    fun peekStack(): Any? {
        val stack = first as Stack<*>
        return if (!stack.isEmpty()) stack.peek() else null
    }

    /**
     * Builder input for instantiate: files is required there, while the name set below may stay
     * null.
     */
    fun setFiles(files: ConfigSource) {
        first = files
    }

    fun setName(name: String) {
        second = name
    }

    // Writes pending extension entries whose field number is below the given one.
    fun writeUntil(i: Int, output: Writer) {
        // Example: with pending entries numbered 2, 5 and 9, writeUntil(6) writes 2 and 5 and
        // stops with 9 kept in second; a later writeUntil(10) writes 9 and sets second to null.
        // The stop test means entries must come in ascending number order for fields to interleave
        // correctly.
        while (true) {
            val entry = second as Map.Entry<*, *>?
            if (entry == null || (entry.key as FieldKey).number >= i) {
                return
            }
            val key = (second as Map.Entry<*, *>).key as FieldKey
            val value = (second as Map.Entry<*, *>).value
            val defaultSet = FieldSet.EMPTY
            val fieldType = key.type
            val repeated = key.isRepeated
            val j = key.number
            if (repeated) {
                for (obj in value as List<*>) {
                    // A group element is written between a tag with wire value 3 and one with wire
                    // value 4 for the same field number, with the message body in between instead
                    // of a single typed element.
                    if (fieldType == FieldType.GROUP) {
                        val messageLite = obj as MessageLite
                        output.writeTag(j, 3)
                        messageLite.writeTo(output)
                        output.writeTag(j, 4)
                        continue
                    }
                    output.writeTag(j, fieldType.wireType)
                    FieldSet.writeElement(output, fieldType, obj)
                }
            } else if (fieldType == FieldType.GROUP) {
                val messageLite2 = value as MessageLite
                output.writeTag(j, 3)
                messageLite2.writeTo(output)
                output.writeTag(j, 4)
            } else {
                output.writeTag(j, fieldType.wireType)
                FieldSet.writeElement(output, fieldType, value)
            }
            // Advances to the next entry, or sets second to null when the iterator is exhausted,
            // which ends this call and every later call right away.
            val iterator = first as Iterator<*>
            if (iterator.hasNext()) {
                second = iterator.next() as Map.Entry<*, *>
                continue
            }
            second = null
        }
    }

    /**
     * Decodes the URL-safe Base64 input, runs it through the keyset's primitive with null as the
     * second argument, and reads the bytes as UTF-8. It returns null when there is no keyset or
     * when a GeneralSecurityException or UnsupportedEncodingException occurs.
     */
    fun decrypt(string: String): String? {
        if (first != null) {
            try {
                // Locks on the keyset manager so this call and getPublicKey never use it at the
                // same time.
                synchronized((first as zzjt)) {
                    return String(
                        (first as zzjt).zza()
                            .zze(zzly.zza(), zzbk::class.java)
                            .zza(
                                Base64.decode(string, Base64.URL_SAFE),
                                null
                            ),
                        charset("UTF-8")
                    )
                }
            } catch (e: GeneralSecurityException) {
                val concat = "Exception encountered while decrypting bytes:\n" + e.message
            } catch (e: UnsupportedEncodingException) {
                val concat = "Exception encountered while decrypting bytes:\n" + e.message
            }
        }
        return null
    }

    /**
     * Writes keyset data from the locked manager through a writer into an in-memory stream and
     * returns it as URL-safe Base64; it returns null when there is no manager or the write throws.
     */
    fun getPublicKey(): String? {
        if (this.first == null) {
            return null
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        val keysetWriter = zzbf.zza(byteArrayOutputStream)
        try {
            synchronized((first as zzjt)) {
                (first as zzjt).zza().zzb().zzg(keysetWriter)
            }
        } catch (e: GeneralSecurityException) {
            val concat = "Exception encountered when attempting to get Public Key:\n" + e.message
            return null
        } catch (e2: IOException) {
            val concat = "Exception encountered when attempting to get Public Key:\n" + e2.message
            return null
        }
        return Base64.encodeToString (
            byteArrayOutputStream.toByteArray(),
            Base64.URL_SAFE
        )
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Opens the task's URI in a custom tab when any service answers the custom-tabs
            // action, and otherwise with a plain VIEW intent. When the task did not succeed or
            // nothing resolves a VIEW intent, the URI is not opened and the activity receives the
            // application id instead.
            0 -> {
                val activity: RecaptchaActivity = first as RecaptchaActivity
                val intent = Intent("android.intent.action.VIEW")
                val info: ResolveInfo? = activity.packageManager.resolveActivity(intent, 0)
                val applicationId = second as String?
                if (info != null && task.isSuccessful) {
                    val list: List<ResolveInfo>? = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    if (list != null && !list.isEmpty()) {
                        val intent1 = Intent("android.intent.action.VIEW")
                        // The session extra is added with a null binder only when the intent lacks
                        // one; here the intent is new, so the extra is always added.
                        if (!intent1.hasExtra("android.support.customtabs.extra.SESSION")) {
                            val bundle = Bundle()
                            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
                            intent1.putExtras(bundle)
                        }
                        intent1.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                        intent1.putExtras(Bundle())
                        intent1.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                        intent1.addFlags(1073741824)
                        intent1.addFlags(268435456)
                        intent1.setData(task.result as Uri?)
                        ActivityLauncher.startActivity(activity, intent1, null)
                    } else {
                        val intent1 = Intent("android.intent.action.VIEW", task.result as Uri?)
                        intent1.putExtra("com.android.browser.application_id", applicationId)
                        intent1.addFlags(1073741824)
                        intent1.addFlags(268435456)
                        activity.startActivity(intent1)
                    }
                } else {
                    activity.zze(applicationId, null)
                }
            }

            else -> {
                // Every kind other than 0 holds a registry and a completion source; the source is
                // removed from the pending set under the registry's lock once its task completes.
                val registry = first as TaskRegistry
                val source = second as TaskCompletionSource<*>?
                synchronized(registry.lock) {
                    registry.pending.remove(source)
                }
            }
        }
    }

    override fun getLabel(): String {
        // Requires first to be a non-null BaseActivity; the label comes from that activity's
        // resources.
        return (first as BaseActivity?)!!.getString(R.string.popup_force_update_btn_update)
    }

    override fun openLink(dialog: Dialog) {
        // Parses second as the link and starts a VIEW intent from the activity; the dialog
        // argument is not used.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(second as String?))
        (first as BaseActivity?)!!.startActivity(i)
    }

    /**
     * Kind 15 attaches the event to the model in first; every other kind forwards it to the
     * CompletableObserver in first.
     */
    override fun accept(event: Event) {
        when (kind) {
            15 -> {
                Reducer.attach(first as Model?, event)
            }
            else -> {
                (first as CompletableObserver).accept(event)
            }
        }
    }

    /**
     * A failed load resumes the waiting coroutine with null instead of an exception, so callers
     * must check for null.
     */
    override fun onDrawableFailed(drawable: Drawable?) {
        (first as CancellableContinuation<Any?>).resumeWith(
            kotlin.Result.success(null)
        )
    }

    override fun onDrawableCleared(drawable: Drawable?) {
    }

    /**
     * Copies the bitmap into a new ARGB_8888 immutable bitmap before resuming the continuation, so
     * the result does not share the drawable's bitmap.
     */
    override fun onDrawableBitmap(drawable: Drawable) {
        val mutableBitmap =
            (drawable as BitmapDrawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false)

        (first as CancellableContinuation<Any?>).resumeWith(
            kotlin.Result.success(
                mutableBitmap
            )
        )
    }

    // Scans MPEG-PS pack headers (0x1BA) for the SCR closest to the target timestamp.
    override fun searchForTimestamp(input: ExtractorInput, targetTimestamp: Long): SeekResult {
        // Example: with target 1,000,000 and a first adjusted SCR of 1,200,000, no earlier
        // timestamp exists, so the result is type -1 at startPosition. An SCR of 950,000 is within
        // 100,000 of the target, so the search stops at the current buffer position. An SCR of
        // 800,000 is recorded and the scan goes on.
        val startPosition = input.position
        // At most 20000 bytes are peeked, fewer near the end of input, and the input position does
        // not move.
        val bytesToSearch = Math.min(20000L, input.length - startPosition).toInt()
        val buffer = second as ParsableBytes
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch, false)
        var lastEndPosition = -1
        var lastTimestampPosition = -1
        // This value marks an SCR that could not be read, and also means no timestamp has been
        // found yet.
        var lastTimestamp = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            if (StartCodeReader.peekInt(buffer.position, buffer.data) != 442) {
                // Slides forward one byte at a time until the 4 bytes at the position match the
                // pack start code.
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = TimestampReader.readScrValue(buffer)
            if (scr != -9223372036854775807L) {
                val adjusted = (first as TimestampAdjuster).adjustTimestamp(scr)
                if (adjusted > targetTimestamp) {
                    // When the first timestamp already passes the target, the result carries that
                    // timestamp and the start position; otherwise it points back to the last
                    // timestamp found below the target.
                    return if (lastTimestamp == -9223372036854775807L) SeekResult(-1, adjusted, startPosition)
                    else SeekResult(0, -9223372036854775807L, startPosition + lastTimestampPosition)
                }
                if (100000L + adjusted > targetTimestamp) {
                    return SeekResult(0, -9223372036854775807L, startPosition + buffer.position)
                }
                lastTimestampPosition = buffer.position
                lastTimestamp = adjusted
            }
            val limit = buffer.limit
            // Skips the rest of the pack header, an optional system header (0x1BB) and following PES packets.
            run skipPackHeader@{
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // The low 3 bits of the tenth header byte give the stuffing length, from 0 to
                    // 7, to skip before the next start code.
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            if (StartCodeReader.peekInt(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skipPackHeader
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (buffer.bytesLeft() >= 4) {
                                val nextStartCode = StartCodeReader.peekInt(buffer.position, buffer.data)
                                // Stops skipping at the next pack header, at start code 441, or at
                                // any 4 bytes whose first three are not 00 00 01.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                // The packet length is clamped to the buffer limit, so a length
                                // that runs past the peeked bytes ends the scan instead of
                                // overflowing.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            // Records where the last fully skipped pack ended, used as the position of the final
            // result when no timestamp passes the target.
            lastEndPosition = buffer.position
        }
        // After scanning without passing the target, the result carries the last timestamp and the
        // end of its pack; with no timestamp at all it returns NONE.
        return if (lastTimestamp != -9223372036854775807L) SeekResult(-2, lastTimestamp, startPosition + lastEndPosition)
        else SeekResult.NONE
    }

    override fun setCodecParameters(params: Bundle) {
        (first as MediaCodec?)!!.setParameters(params)
    }
    /**
     * Always queues from offset 0 of the input buffer and swaps the flags and time order of the
     * arguments into MediaCodec's parameter order.
     */
    override fun queueInputBuffer2(inputBufferIndex: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (first as MediaCodec?)!!.queueInputBuffer(inputBufferIndex,0, size, presentationTimeUs, flags)
    }
    override fun queueSecureInputBuffer2(index: Int, info: CryptoInfoHolder, presentationTimeUs: Long, flags: Int) {
        (first as MediaCodec?)!!.queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, presentationTimeUs, flags)
    }
    override fun flush() {
        (first as MediaCodec?)!!.flush()
    }
    override fun getOutputFormat2(): MediaFormat? {
        return (first as MediaCodec?)!!.outputFormat
    }
    override fun detachOutputSurface2() {
        (first as MediaCodec?)!!.detachOutputSurface()
    }

    override fun getInputBuffer2(inputBufferIndex :Int):ByteBuffer? {
        return (first as MediaCodec?)!!.getInputBuffer(inputBufferIndex)
    }

    override fun setOutputSurface2(surface: Surface?) {
        (first as MediaCodec?)!!.setOutputSurface(surface)
    }
    /**
     * On API 30 to 32 the codec is stopped before release; the finally block still deregisters it
     * on API 35 and above and releases it, even if stop throws.
     */
    override fun release() {
        val allowedCodecs = this.second as CategoryItemBinding?
        val codec = first as MediaCodec
        try {
            val i = Build.VERSION.SDK_INT
            if (i >= 30 && i < 33) {
                codec.stop()
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35 && allowedCodecs != null) {
                allowedCodecs.removeCodec(codec)
            }
            codec.release()
        }
    }
    override val inputBuffer: Int
        get() = (first as MediaCodec?)!!.dequeueInputBuffer(0)

    override fun releaseOutputBuffer2(outputBufferIndex: Int) {
        (first as MediaCodec?)!!.releaseOutputBuffer(outputBufferIndex, false)
    }
    override fun releaseOutputBufferAt(outputBufferIndex: Int, timestampNs: Long) {
        (first as MediaCodec?)!!.releaseOutputBuffer(outputBufferIndex, timestampNs)
    }
    override fun setVideoScalingMode(mode: Int) {
        (first as MediaCodec?)!!.setVideoScalingMode(mode)
    }
    override fun getOutputBuffer2(index: Int): ByteBuffer? {
        return (first as MediaCodec?)!!.getOutputBuffer(index)
    }
    /**
     * Keeps polling with zero timeout while the codec returns -3 and returns any other index;
     * bufferInfo must not be null.
     */
    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo?): Int {
        while (true) {
            val decoderOutputBufferIndex = (first as MediaCodec?)!!.dequeueOutputBuffer(
                        bufferInfo!!,
                        0L//timeoutUs
                    )
            if (decoderOutputBufferIndex == -3) {
            } else {
                return decoderOutputBufferIndex
            }
        }
    }
    override fun setFrameRenderedListener(
        listener: RenderListener,
        handler: Handler
    ) {
        // Callbacks arrive on the given handler through a wrapper that holds this adapter and the
        // listener.
        val callback = FrameRenderedCallback(this, listener, 1)
        (first as MediaCodec?)!!.setOnFrameRenderedListener(callback, handler)
    }

    override fun appendPadding() {
        // Replaces the data in the buffer held in second with the shared EMPTY array, using that
        // array's own length as the limit.
        val PADDING = EmptyBytes.EMPTY
        (second as ParsableBytes).replaceData(PADDING, PADDING.size)
    }
    override fun isReady(i: Int): Boolean {
        // Reports not ready for every index.
        return false
    }
    override fun resetLimit() {
        // Under the holder's lock, the limit is reset to the full length of its buffer.
        synchronized((first as ByteBufferHolder)) {
            (first as ByteBufferHolder).limit = (first as ByteBufferHolder).buffer.size
        }
    }

    @Throws(IOException::class)
    override fun onDecodeComplete(bitmap: Bitmap?, callback: ImageCallback) {
        // When the result holder recorded an exception, any decoded bitmap is returned through the
        // callback before the exception is thrown.
        val exception = (second as ResultHolder).exception
        if (exception != null) {
            if (bitmap != null) {
                callback.release(bitmap)
            }
            throw exception
        }
    }

    /**
     * Forwards the value to the SingleObserver held in second, whatever the kind.
     */
    override fun onSuccess(t: Any?) {
        (second as SingleObserver).onSuccess(t)
    }
    override fun onError(e: Throwable) {
        when (kind) {
            15 -> {
                (second as SingleObserver).onError(e)
            }
            else -> {
                // Casts second to Subscriber as the check; if that throws, a fatal throwable is
                // rethrown, and any other throwable is reported together with the original error.
                val observer: CompletableObserver = first as CompletableObserver
                try {
                    (second as Subscriber).javaClass
                } catch (throwable: Throwable) {
                    EditorComposables.rethrowFatal(throwable)
                    observer.onError(CompositeError(e, throwable))
                    return
                }
                // As RxJava's onErrorComplete: an error that passes the check completes downstream.
                observer.onComplete()
            }
        }
    }
    override fun onComplete() {
        (first as CompletableObserver).onComplete()
    }

    /**
     * Negative positions are ignored. Otherwise exactly one of the five section views is shown,
     * the other four are hidden, and one analytics event is logged for the chosen section.
     */
    override fun onItemSelected(position: Int) {
        if (position < 0) return
        // first must be the list of sections, indexed by tab position, and second the menu view; a
        // null menu view throws.
        val section = (first as EntryList).get(position) as MenuSection
        val menuView = (second as MineBexMainMenuView?)!!
        menuView.layoutMenu.setVisibility(
            if ((section === MenuSection.LAYOUT)) View.VISIBLE else View.GONE
        )
        menuView.borderMenu.setVisibility(
            if ((section === MenuSection.BORDER)) View.VISIBLE else View.GONE
        )
        menuView.backgroundMenu.setVisibility(
            if ((section === MenuSection.BACKGROUND)) View.VISIBLE else View.GONE
        )
        menuView.adjustMenu.setVisibility(
            if ((section == MenuSection.ADJUST)) View.VISIBLE else View.GONE
        )
        menuView.filterMenu.setVisibility(
            if ((section === MenuSection.FILTERS)) View.VISIBLE else View.GONE
        )
        when (section) {
            MenuSection.LAYOUT -> {
                val bundle = Bundle()
                AnalyticsHolder.getInstance().client.zzy("COLLAGE_CLICK_LAYOUT", bundle)
            }

            MenuSection.BORDER -> {
                val bundle = Bundle()
                AnalyticsHolder.getInstance().client.zzy("COLLAGE_CLICK_BORDER", bundle)
            }

            MenuSection.BACKGROUND -> {
                val bundle = Bundle()
                AnalyticsHolder.getInstance().client.zzy("COLLAGE_CLICK_BACKGROUND", bundle)
            }

            MenuSection.ADJUST -> {
                val bundle = Bundle()
                AnalyticsHolder.getInstance().client.zzy("COLLAGE_CLICK_ADJUST", bundle)
            }

            MenuSection.FILTERS -> {
                val bundle = Bundle()
                AnalyticsHolder.getInstance().client.zzy("COLLAGE_CLICK_FILTER", bundle)
            }
        }
    }

    companion object {
        @JvmField
        var instance: GraphicItemBinding? = null

        @JvmStatic
        fun getInstance(context: Context, key:String):GraphicItemBinding? {
            val current = instance
            // Builds a new instance when none exists or when the key check against the stored key
            // fails, so the cache holds only the most recently requested key.
            if (current == null || !zzq.zza(current.second as String?, key)) {
                instance = GraphicItemBinding(context,key)
            }
            return instance
        }

        @JvmStatic
        fun wrapList(list: ArrayList<Any?>?, listener: ListCallback): Result<Unit?> {
            // Both list wrappers build a kind 7 instance and differ only in the second Result
            // argument, 0 here and 1 in wrapListLazy.
            return Result(GraphicItemBinding(7, list, listener), 0)
        }

        @JvmStatic
        fun wrapListLazy(
            list: ArrayList<Any?>?,
            listener: ListCallback,
        ): Result<Unit?> {
            return Result(GraphicItemBinding(7, list, listener), 1)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedWebp(
            source: ImageDecoder.Source,
            targetWidth: Int,
            targetHeight: Int,
            decodeListener: DecodeCallback
        ): AnimatedWebpDrawable {
            val drawable: Drawable =
                ImageDecoder.decodeDrawable(source,
                    DecoderOptions(targetWidth, targetHeight, decodeListener))
            // Non-animated results are rejected with IOException so callers always get an
            // AnimatedImageDrawable wrapped with type 2.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated webp, failing: $drawable")
            }
            return AnimatedWebpDrawable(drawable, 2)
        }

        @JvmStatic
        fun bindLockButton(rootView: View): GraphicItemBinding {
            // The root must be a LinearLayout, and a missing lock button throws
            // NullPointerException naming its resource id.
            val ll_lock_btn_unlock = ViewBindings.findDescendantById(
                R.id.ll_lock_btn_unlock,
                rootView
            ) as LayerActionItemView?
            if (ll_lock_btn_unlock == null) {
                val resourceName: String = rootView.getResources()
                    .getResourceName(R.id.ll_lock_btn_unlock)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            return GraphicItemBinding(27, rootView as LinearLayout,
                ll_lock_btn_unlock
            )
        }
    }

    fun instantiate(): ConfigBuilder {
        // Each missing required property appends its name; only files is required, so a null first
        // throws IllegalStateException reading "Missing required properties: files".
        var missing: String? = ""

        if (first == null) {
            missing += " files"
        }
        check(missing!!.isEmpty()) { "Missing required properties:$missing" }
        return ConfigBuilder(first as ConfigSource?, second as String?)
    }

    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    // Selects which role this instance plays in the shared dispatch methods.
    @JvmField
    val kind: Int
}
