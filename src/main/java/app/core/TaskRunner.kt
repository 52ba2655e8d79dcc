/*
 * Runs one small job chosen by the integer kind, casting target and payload to whatever types that
 * branch expects, so a caller must pair each kind with matching objects or run() throws
 * ClassCastException. Kinds 11 to 19 are file commands: each reads paths and options from a
 * ControllerMessage's data, calls storage().ensureReady() before touching disk, replies with a
 * "success" key, and then calls FileOperations.finishTask on the handler's queue. Kinds 0, 1, 2
 * and 10 look up, build or tear down ad containers and the controller web view; kinds 3 to 9 send
 * controller and reward messages or update dialogs and queues. Kind 20 checks the controller
 * heartbeat, kinds 23 to 27 handle billing timeouts and purchase updates, and any other kind
 * registers a pending task spec with a TaskTracker.
 */
package app.core

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.h4_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.mbridge.msdk.thrid.okhttp.internal.http.sQML.lTmkLShQ
import com.mbridge.msdk.video.signal.activity.nuqE.HgFHUsFMU
import common.Holder
import deferred.ResultDeferred
import dialogs.DialogState
import files.FileOperations
import ib.cxX.EjDQrQi
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.zip.GZIPInputStream
import kotlin.jvm.internal.l_2
import lifecycle.ActivityBinding
import mediation.AdReward
import mediation.RewardedAdRouter
import org.json.JSONArray
import org.json.JSONException
import purchases.PurchaseUpdateListener
import sdk.SdkGlobals
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.editbackground.constants.XIsgT
import text.StringUtil
import timing.Countdown
import tracking.TaskTracker
import util.MessageHelper
import work.TaskEntry

/**
 * kind selects the branch taken in run(); target and payload are stored untyped, and each branch
 * decides which of them it casts to which type.
 */
class TaskRunner(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    /**
     * Takes payload before target and hands them to the primary constructor in target, payload
     * order, so both constructors end with the same field values.
     */
    constructor(kind: Int, payload: Any?, target: Any?, reversed: Boolean) : this(kind, target, payload)

    /**
     * Tests whether path lies somewhere below folder after both are made canonical, which resolves
     * ".." segments and symbolic links. For folder /data/x and path /data/x/a/b.txt the walk
     * visits /data/x/a, then /data/x, which matches, so it returns true. For /data/x/../y.txt the
     * canonical path is /data/y.txt, whose ancestors are /data and /, so it returns false; a path
     * equal to folder itself also returns false.
     */
    private fun isInsideFolder(folder: String, path: String): Boolean {
        val base = File(folder).canonicalFile
        // The walk starts at the parent, so the file named by path does not need to exist yet;
        // canonicalFile can throw IOException, which propagates to the caller.
        var parent = File(path).canonicalFile.parentFile
        while (parent != null) {
            if (parent == base) return true
            parent = parent.parentFile
        }
        return false
    }

    override fun run() {
        when (kind) {
            0 -> {
                val adSessionId = (payload as ControllerMessage).data.getString("id")
                // Kind 0 looks the session up by the message's "id" in the manager's concurrent
                // map; when no session is stored under that id the safe call yields null.
                val adSession = (((target as AdManagerCommands).manager.d as ConcurrentHashMap<Any?, Any?>)[adSessionId] as AdSession?)
                adSession?.listener
            }
            1 -> {
                val ad = (target as AdManagerCommands).manager
                // Without an application context nothing is built and no reply is sent for this
                // message.
                val currentContext = SdkGlobals.appContext
                if (currentContext != null) {
                    val adc_action = payload as ControllerMessage
                    val ACTION_ADSESSION_ID = adc_action.data.getString("ad_session_id")
                    val applicationContext = currentContext.applicationContext
                    // Every container gets its own fresh maps and lists, so child views and
                    // listeners are never shared between sessions.
                    val adView = AdContainerView(applicationContext)
                    adView.viewScale = 0.0f
                    adView.lastVolume = 0.0
                    adView.offsetX = 0
                    adView.offsetY = 0
                    adView.viewContext = applicationContext
                    adView.adSessionId = ACTION_ADSESSION_ID
                    // Opaque black in ARGB is the default background; the "transparent" flag below
                    // replaces it with fully transparent 0.
                    adView.setBackgroundColor(-0x1000000)
                    adView.videoViews = HashMap()
                    adView.videoPlayers = HashMap()
                    adView.webViews = HashMap()
                    adView.textViews = HashMap()
                    adView.imageViews = HashMap()
                    adView.viewTypes = HashMap()
                    adView.viewIds = HashMap()
                    adView.messageListeners = ArrayList()
                    adView.listenerTypes = ArrayList()
                    if (adc_action.data.getBoolean("transparent")) {
                        adView.setBackgroundColor(0)
                    }
                    adView.containerId = adc_action.data.getInt("id")
                    adView.containerWidth = adc_action.data.getInt("width")
                    adView.containerHeight = adc_action.data.getInt("height")
                    adView.moduleId = adc_action.data.getInt("module_id")
                    adView.viewabilityEnabled = adc_action.data.getBoolean("viewability_enabled")
                    // Container id 1 marks the view as fullscreen, though a nonzero requested
                    // width clears this flag again further down.
                    adView.fullscreen = (adView.containerId == 1)
                    val context = SdkGlobals.core()
                    // Default to fullscreen size
                    if (adView.containerWidth == 0 && adView.containerHeight == 0) {
                        val rect: Rect
                        if (adView.immersive) {
                            context.display()
                            rect = DisplayInfo.fullscreenBounds()
                        } else {
                            context.display()
                            rect = DisplayInfo.windowBounds()
                        }
                        adView.containerWidth = rect.width()
                        adView.containerHeight = rect.height()
                    } else {
                        // An explicit size becomes FrameLayout parameters; the default-size branch
                        // above only records the display dimensions and leaves the layout
                        // parameters untouched.
                        adView.layoutParams = FrameLayout.LayoutParams(adView.containerWidth, adView.containerHeight)
                    }

                    // Eight listeners with indices 0 to 7 are registered, one per message type,
                    // and the listenerTypes entries below are added in the same order, so position
                    // i in messageListeners pairs with position i in listenerTypes.
                    var listener = ContainerMessageListener(adView, 0)
                    SdkGlobals.addListener(EjDQrQi.uxNEnQuFX, listener)
                    adView.messageListeners.add(listener)
                    listener = ContainerMessageListener(adView, 1)
                    SdkGlobals.addListener("VideoView.destroy", listener)
                    adView.messageListeners.add(listener)
                    listener = ContainerMessageListener(adView, 2)
                    SdkGlobals.addListener("WebView.create", listener)
                    adView.messageListeners.add(listener)
                    listener = ContainerMessageListener(adView, 3)
                    SdkGlobals.addListener("WebView.destroy", listener)
                    adView.messageListeners.add(listener)
                    listener = ContainerMessageListener(adView, 4)
                    SdkGlobals.addListener("TextView.create", listener)
                    adView.messageListeners.add(listener)
                    listener = ContainerMessageListener(adView, 5)
                    SdkGlobals.addListener("TextView.destroy", listener)
                    adView.messageListeners.add(listener)
                    listener = ContainerMessageListener(adView, 6)
                    SdkGlobals.addListener("ImageView.create", listener)
                    adView.messageListeners.add(listener)
                    listener = ContainerMessageListener(adView, 7)
                    SdkGlobals.addListener("ImageView.destroy", listener)
                    adView.messageListeners.add(listener)

                    adView.listenerTypes.add(EjDQrQi.uxNEnQuFX)
                    adView.listenerTypes.add("VideoView.destroy")
                    adView.listenerTypes.add("WebView.create")
                    adView.listenerTypes.add("WebView.destroy")
                    adView.listenerTypes.add("TextView.create")
                    adView.listenerTypes.add("TextView.destroy")
                    adView.listenerTypes.add("ImageView.create")
                    adView.listenerTypes.add("ImageView.destroy")
                    // A hidden VideoView is created and attached up front so the container already
                    // has a video child before any video message arrives.
                    adView.videoView = VideoView(adView.viewContext)
                    adView.videoView.setVisibility(View.GONE)
                    adView.addView(adView.videoView)
                    adView.setClipToPadding(false)
                    if (adView.viewabilityEnabled) {
                        val visibility_params = adc_action.data.getBoolean("advanced_viewability")
                        // Viewability tracking starts 200 ms after creation, and only when the
                        // message enables it; the "advanced_viewability" flag is passed along to
                        // the task.
                        Utils.runDelayed(ViewabilityTask(adView, visibility_params), 200L)
                    }

                    (ad.c as HashMap<Any?, Any?>)[ACTION_ADSESSION_ID] = adView

                    // By this point the container is already stored under the session id and its
                    // listeners are registered. A width of 0 means the container belongs to an
                    // existing session; if that session is missing, h4_2.d receives the message
                    // type and id and the method returns without sending a success reply.
                    if (adc_action.data.getInt("width") == 0) {
                        val adSession = (ad.d as ConcurrentHashMap<Any?, Any?>)[ACTION_ADSESSION_ID] as AdSession?
                        if (adSession == null) {
                            h4_2.d(adc_action.type, ACTION_ADSESSION_ID)
                            return
                        }
                        adSession.container = adView
                    } else {
                        // A container with an explicit width is never treated as fullscreen,
                        // whatever its id.
                        adView.fullscreen = false
                    }

                    // The success reply is sent only after the container is stored and, for
                    // zero-width requests, attached to its session.
                    val message = JsonObjectWrapper()
                    l_2.F(message, "success", true)
                    adc_action.reply(message).send()
                }
            }
            // Kind 10 completes loading of the controller web view and then flushes the core
            // logger.
            10 -> {
                (payload as ControllerWebView).finishLoading()
                (target as AdCore).logger().flush()
            }
            11 -> {
                val fileManager = target as FileCommandHandler
                val adc_action = payload as ControllerMessage
                val filepath = adc_action.data.getString("filepath")
                val data = adc_action.data.getString("data")
                // Only the exact string "utf8" selects UTF-8 mode; any other encoding value leaves
                // isUtf8 false.
                val isUtf8 = adc_action.data.getString("encoding").equals("utf8")
                // Storage must be ready before any disk access; every file kind makes this call
                // first.
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                try {
                    FileOperations.write(filepath, data, isUtf8)
                    l_2.F(message, "success", true)
                    adc_action.reply(message).send()
                } catch (ex: IOException) {
                    // A failed write replies with "success" false instead of letting the exception
                    // escape, so the finishTask call below still runs.
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                }
                // Releasing the queue after either outcome lets the next queued file command run.
                FileOperations.finishTask(fileManager.queue)
            }
            12 -> {
                val adc_action = payload as ControllerMessage
                val filepath = adc_action.data.getString("filepath")
                val file = File(filepath)
                val fileManager = target as FileCommandHandler
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                // The boolean result of the delete decides which flag the reply carries; no
                // exception path is handled here.
                if (FileOperations.delete(file)) {
                    MessageHelper.replyWithFlag(message, "success", true, adc_action, message)
                } else {
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                }
                FileOperations.finishTask(fileManager.queue)
            }
            13 -> {
                val fileManager = target as FileCommandHandler
                val adc_action = payload as ControllerMessage
                val filepath = adc_action.data.getString("filepath")
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                val directory = File(filepath)
                // File.list() returns null when the path is not a directory or cannot be read,
                // which produces a failure reply; an empty directory gives an empty array and a
                // success reply with no entries.
                val items = directory.list()
                if (items != null) {
                    val entries = Holder(17)
                    for (item in items) {
                        val sub = JsonObjectWrapper()
                        l_2.x(sub, "filename", item)
                        // Each name is joined back onto the directory path so the entry can be
                        // checked for being a folder; entries follow the order list() returns,
                        // which is unspecified.
                        val file = File(StringUtil.joinPath(filepath, item))
                        if (file.isDirectory) {
                            l_2.F(sub, "is_folder", true)
                        } else {
                            l_2.F(sub, "is_folder", false)
                        }
                        entries.add(sub)
                    }
                    l_2.F(message, "success", true)
                    l_2.y(message, "entries", entries)
                    adc_action.reply(message).send()
                } else {
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                }
                FileOperations.finishTask(fileManager.queue)
            }
            14 -> {
                val fileManager = target as FileCommandHandler
                val adc_action = payload as ControllerMessage
                val filepath = adc_action.data.getString("filepath")
                val encoding = adc_action.data.getString("encoding")
                // Unlike the write branch, this one checks for a null encoding before comparing,
                // so a missing value simply means non-UTF-8 mode.
                val isUtf8 = encoding != null && encoding == "utf8"
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                try {
                    val contents = FileOperations.read(filepath, isUtf8)
                    l_2.F(message, "success", true)
                    // The file contents go into the reply under the key held in the HgFHUsFMU
                    // constant, converted with toString().
                    l_2.x(message, HgFHUsFMU.TEJVuqBSyZPUPId, contents.toString())
                    adc_action.reply(message).send()
                } catch (e: IOException) {
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                }
                FileOperations.finishTask(fileManager.queue)
            }
            15 -> {
                val fileManager = target as FileCommandHandler
                val adc_action = payload as ControllerMessage
                val old_filepath = adc_action.data.getString("filepath")
                val new_filepath = adc_action.data.getString("new_filepath")
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                try {
                    val file = File(old_filepath)
                    val new_file = File(new_filepath)
                    // renameTo reports most failures by returning false rather than throwing, so
                    // both results send a reply; the catch only covers thrown exceptions.
                    if (file.renameTo(new_file)) {
                        l_2.F(message, "success", true)
                        adc_action.reply(message).send()
                    } else {
                        l_2.F(message, "success", false)
                        adc_action.reply(message).send()
                    }
                } catch (e: Exception) {
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                }
                FileOperations.finishTask(fileManager.queue)
            }
            16 -> {
                val fileManager = target as FileCommandHandler
                val adc_action = payload as ControllerMessage
                val filepath = adc_action.data.getString("filepath")
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                try {
                    val file = File(filepath)
                    // "result" carries whether the path exists, while "success" only says the
                    // check itself completed.
                    l_2.F(message, "result", file.exists())
                    l_2.F(message, "success", true)
                    adc_action.reply(message).send()
                } catch (e: Exception) {
                    // On an exception "result" is also set to false so the reply always includes
                    // that key.
                    l_2.F(message, "result", false)
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                    e.printStackTrace()
                }
                FileOperations.finishTask(fileManager.queue)
            }
            17 -> {
                val fileManager = target as FileCommandHandler
                val adc_action = payload as ControllerMessage
                val filepath = adc_action.data.getString("filepath")
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                var inputFile: InputStream? = null
                var outputFile: FileOutputStream? = null
                try {
                    var input: InputStream
                    var output: FileOutputStream
                    var size = 0
                    var bytes_read = 0
                    val buffer = ByteArray(1024)
                    // "offset" and "size" are byte counts within the stored file, "gunzip" selects
                    // decompression and an empty "output_filepath" means the data is returned
                    // inline.
                    val start_position = adc_action.data.getInt("offset")
                    val length = adc_action.data.getInt("size")
                    val gunzip = adc_action.data.getBoolean("gunzip")
                    val output_filepath = adc_action.data.getString("output_filepath")
                    val inputData: InputStream = FileInputStream(filepath)
                    inputFile = inputData
                    // The skip below runs on inputData directly, before the wrapper's limit is
                    // set, so the skipped offset bytes are not counted against the limit.
                    val skip_input = LimitedInputStream()
                    input = skip_input
                    skip_input.source = inputData
                    // position the file pointer at first byte of data
                    var remaining = start_position
                    // skip() may move fewer bytes than requested, so the loop subtracts what was
                    // actually skipped; with offset 100 and a first skip of 60, a second call
                    // skips the remaining 40.
                    while (remaining > 0) {
                        remaining -= inputData.skip(remaining.toLong()).toInt()
                    }
                    skip_input.limit = length
                    if (gunzip) {
                        // The gzip stream wraps the limited stream, so offset and size select
                        // compressed bytes in the file, not positions in the decompressed output.
                        input = GZIPInputStream(input, 1024)
                    }
                    // An empty output path returns the bytes in the reply's "data" field instead
                    // of writing them to another file.
                    if (output_filepath == "") {
                        val builder = StringBuilder(input.available())
                        var len = 0
                        while (input.read(buffer, 0, buffer.size).also { len = it } >= 0) {
                            // ISO-8859-1 maps each byte to exactly one char in the range 0 to 255,
                            // so binary data survives the conversion and the builder length equals
                            // the byte count.
                            builder.append(String(buffer, 0, len, Charsets.ISO_8859_1))
                        }
                        l_2.E(builder.length, message, "size");
                        l_2.x(message, "data", builder.toString())
                    } else {
                        // In file mode size accumulates the bytes actually written, for example
                        // 1024 + 1024 + 300 = 2348 for three reads.
                        output = FileOutputStream(output_filepath)
                        outputFile = output
                        while (input.read(buffer, 0, buffer.size).also({
                                bytes_read = it
                            }) >= 0) {
                            output.write(buffer, 0, bytes_read)
                            size += bytes_read
                        }
                        output.close()
                        l_2.E(size, message, "size")
                    }
                    input.close()
                    l_2.F(message, "success", true)
                    adc_action.reply(message).send()
                } catch (e: IOException) {
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                } catch (e: OutOfMemoryError) {
                    // Running out of memory logs a message, disables the whole SDK core and still
                    // sends a failure reply.
                    SdkGlobals.core().logger().log("Out of memory error - disabling AdColony.", 0, 0, false)
                    SdkGlobals.core().disable()
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                } finally {
                    // Close failures are ignored so that cleanup never skips the finishTask call
                    // after this block.
                    try { inputFile?.close() } catch (e: IOException) {}
                    try { outputFile?.close() } catch (e: IOException) {}
                }
                FileOperations.finishTask(fileManager.queue)
            }

            18 -> {
                val fileManager = target as FileCommandHandler
                // Unpack specified bundle file
                val adc_action = payload as ControllerMessage
                val targetFolder = adc_action.data.getString("filepath")
                val bundlePath = adc_action.data.getString("bundle_path")
                val fileNames: Holder = l_2.u(adc_action.data, "bundle_filenames")
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                var bundleFile: RandomAccessFile? = null
                var entryOutput: FileOutputStream? = null
                try {
                    var result = true
                    val bundle = File(bundlePath)
                    val raf = RandomAccessFile(bundle, "r")
                    bundleFile = raf
                    val fileNameBuffer = ByteArray(32)

                    // Move past header and read number of files
                    raf.readInt()
                    val numFiles = raf.readInt()
                    val jsonArrayBundleSizes = Holder(17)

                    // Jump around bundle reading each file, and write it to it's own location
                    // Allocate a 1 KB buffer for writing to filesystem
                    val buffer = ByteArray(1024)

                    for (i in 0 until numFiles) {
                        // 8-byte header, then entries of a 32-byte filename and three ints
                        raf.seek((i * 44 + 8).toLong())
                        // The 32 name bytes are read only to move past them; output names come
                        // from "bundle_filenames" at the same index.
                        raf.read(fileNameBuffer)

                        raf.readInt() // skip unused field
                        // Each table entry is 44 bytes: 32 name bytes and three ints, the first
                        // skipped; entry 2 starts at 2 * 44 + 8 = 96, so its start and length ints
                        // sit at 132 and 136.
                        val startPos = raf.readInt()
                        val length = raf.readInt()
                        val sizes = jsonArrayBundleSizes.value as JSONArray
                        // Sizes are collected in table order, so index i of "file_sizes" matches
                        // index i of the bundle's entries.
                        synchronized(sizes) { sizes.put(length) }
                        val outputFileName: String
                        try {
                            // The name is appended to targetFolder with plain string
                            // concatenation, so targetFolder must already end with a path
                            // separator.
                            outputFileName = targetFolder + (fileNames.value as JSONArray).get(i)
                        } catch (e: JSONException) {
                            // A missing name stops the unpack; entries written before this index
                            // stay on disk and the bundle is kept.
                            result = false
                            val err =
                                "Couldn't extract file name at index " + i + " unpacking ad unit bundle at " + bundlePath
                            SdkGlobals.core().logger().log(err, 0, 0, false)
                            break
                        }
                        // Any name whose resolved location falls outside targetFolder, such as one
                        // with ".." segments, ends the unpack with a failure reply before anything
                        // is written for it.
                        if (!isInsideFolder(targetFolder, outputFileName)) {
                            result = false
                            val err =
                                "Invalid file name at index " + i + " unpacking ad unit bundle at " + bundlePath
                            SdkGlobals.core().logger().log(err, 0, 0, false)
                            break
                        }
                        raf.seek(startPos.toLong())
                        val output = FileOutputStream(outputFileName)
                        entryOutput = output

                        // Write the file chunk by chunk
                        val numChunks = length / 1024
                        val remainingBytes = length % 1024
                        for (k in 0 until numChunks) {
                            raf.read(buffer, 0, 1024)
                            output.write(buffer, 0, 1024)
                        }

                        // Write remaining part
                        raf.read(buffer, 0, remainingBytes)
                        output.write(buffer, 0, remainingBytes)
                        output.close()
                    }
                    // Only a fully successful unpack closes and deletes the bundle and reports
                    // "file_sizes"; on failure the bundle file is left in place.
                    if (result) {
                        raf.close()
                        bundle.delete()
                        l_2.F(message, "success", true)
                        l_2.y(message, "file_sizes", jsonArrayBundleSizes)
                        adc_action.reply(message).send()
                    } else {
                        l_2.F(message, "success", false)
                        adc_action.reply(message).send()
                    }
                } catch (e: IOException) {
                    // Every IOException is logged as a failure to find or open the bundle,
                    // including errors raised while writing entries.
                    val log = StringUtil.concat("Failed to find or open ad unit bundle at path: ", bundlePath)
                    MessageHelper.logError(log, 0, 0, true)
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                } catch (e: OutOfMemoryError) {
                    SdkGlobals.core().logger().log("Out of memory error - disabling AdColony.", 0, 0, false)
                    SdkGlobals.core().disable()
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                } finally {
                    // Closes whichever entry stream and bundle file remain open when an error
                    // interrupted the loop.
                    try { entryOutput?.close() } catch (e: IOException) {}
                    try { bundleFile?.close() } catch (e: IOException) {}
                }

                FileOperations.finishTask(fileManager.queue);
            }
            19 -> {
                val fileManager = target as FileCommandHandler
                val adc_action = payload as ControllerMessage
                val filepath = adc_action.data.getString("filepath")
                SdkGlobals.core().storage().ensureReady()
                val message = JsonObjectWrapper()
                try {
                    val dir = File(filepath)
                    // mkdir() creates only the last path segment and returns false when it already
                    // exists or its parent is missing, which yields a failure reply.
                    if (dir.mkdir()) {
                        l_2.F(message, "success", true)
                        adc_action.reply(message).send()
                    } else {
                        l_2.F(message, "success", false)
                        adc_action.reply(message).send()
                    }
                } catch (e: Exception) {
                    MessageHelper.replyWithFlag(message, "success", false, adc_action, message)
                }
                FileOperations.finishTask(fileManager.queue)
            }
            2 -> {
                val ad = (target as AdManagerCommands).manager
                val adc_action = payload as ControllerMessage
                val session_id = adc_action.data.getString("ad_session_id")
                // Kind 2 finds the container that kind 1 stored under the session id; when none is
                // found, h4_2.d receives the message type and id, otherwise the container is
                // handed to ad.c.
                val adView = (ad.c as HashMap<Any?, Any?>)[session_id] as AdContainerView?
                if (adView == null) {
                    h4_2.d(adc_action.type, session_id)
                } else {
                    ad.c(adView)
                }
            }
            20 -> {
                val i = target as HeartbeatMonitor;
                // The pending check is cleared first, so a new one can be scheduled whichever way
                // this branch ends.
                i.pendingCheck = null
                // If the SDK is not configured nothing is rescheduled, and heartbeat checking
                // stops until something restarts it.
                if (SdkGlobals.isConfigured()) {
                    val public_ctx = SdkGlobals.core()
                    val event = payload as Countdown
                    // A countdown at zero while the controller is active counts as a timeout; the
                    // log text includes the countdown length, the configured interval and the last
                    // heartbeat reply, or "null" when none was recorded.
                    if (event.remaining() == 0L && public_ctx.controllerState.active) {
                        public_ctx.onHeartbeatTimeout()
                        val err = StringBuilder("Controller heartbeat timeout occurred. ")
                        err.append(StringBuilder(lTmkLShQ.bHhI).append(event.durationMs).append(" ms. ").toString())
                        err.append("Interval set to: " + public_ctx.heartbeatInterval + " ms. ")
                        err.append("Heartbeat last reply: ")
                        val lastHeartbeat = i.lastReply as Holder?
                        if (lastHeartbeat != null) {
                            err.append((lastHeartbeat.value as JsonObjectWrapper).toString())
                        } else {
                            err.append("null")
                        }
                        SdkGlobals.core().logger().log(err.toString(), 0, 0, true)
                        // After a timeout the monitor is restarted rather than rescheduled, just
                        // as in the reloading case.
                        i.restart()
                    } else if (public_ctx.reloading) {
                        // Reset heartbeat
                        i.restart()
                    } else {
                        // Otherwise the heartbeat task runs again after heartbeatInterval
                        // milliseconds.
                        Utils.runDelayed(i.heartbeatTask as HeartbeatTask, public_ctx.heartbeatInterval)
                    }
                }
            }
            21 -> {
                val err = target as String
                // target holds the text and payload the context, and the toast is shown for the
                // short duration.
                Toast.makeText(payload as Context, err, Toast.LENGTH_SHORT).show()
            }
            22 -> {
                val recyclerView = payload as RecyclerView
                // clear the selection status
                recyclerView.setTag(R.id.epoxy_touch_helper_selection_status, null)
            }
            23 -> {
                // Kind 23 passes the same value from a0_2.k both to client.z, with code 3 and the
                // EXECUTE_ASYNC_TIMEOUT reason, and to the callback's a method.
                val billingResult = com.android.billingclient.api.a0_2.k
                val client = payload as com.android.billingclient.api.b_2?
                val params = target as com.android.billingclient.api.c_2

                client!!.z(3, billingResult, zzie.EXECUTE_ASYNC_TIMEOUT)
                params.a(billingResult)
            }
            24 -> {
                val client = payload as com.android.billingclient.api.b_2
                val billingResult = target as com.android.billingclient.api.e_2
                val broadcastManager = client.f
                // The purchase update goes to the listener with a null purchase list; without a
                // listener only a warning is logged.
                if (broadcastManager.d as PurchaseUpdateListener? != null) {
                    (broadcastManager.d as PurchaseUpdateListener).handlePurchaseUpdate(billingResult, null)
                } else {
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager")
                }
            }
            25 -> {
                val future = payload as Future<*>?;
                // A future that already finished or was cancelled is left alone and the callback
                // does not run.
                if (!future!!.isDone && !future.isCancelled) {
                    future.cancel(true)
                    zzc.zzn("BillingClient", "Async task is taking too long, cancel it!")
                    // The callback runs only after a cancellation, on the thread that runs this
                    // task.
                    val callback = target as Runnable?
                    callback?.run()
                }
            }
            26 -> {
                // Async execution timed out
                val client = payload as com.android.billingclient.api.b_2
                val billingResult = com.android.billingclient.api.a0_2.k;
                // Kind 26 is the same timeout pattern with code 7, but its result is delivered
                // through a deferred held in a Holder instead of a callback.
                client.z(7, billingResult, zzie.EXECUTE_ASYNC_TIMEOUT)
                val productList = zzbt.zzk()
                zzbt.zzk()
                val params = target as Holder
                kotlin.jvm.internal.m_2.c(billingResult)
                val queryResult = com.android.billingclient.api.k_2(billingResult, productList)
                val deferred = params.value as ResultDeferred
                // Completing the deferred resumes whoever awaits it with the result built from the
                // billing value and the zzbt.zzk() list.
                deferred.complete(queryResult)
            }
            27 -> {
                val billingResult = com.android.billingclient.api.a0_2.k
                val client = payload as com.android.billingclient.api.b_2?

                client!!.z(9, billingResult, zzie.EXECUTE_ASYNC_TIMEOUT)
                // Kind 27 reports the timeout with code 9 and hands the callback the billing value
                // together with the list from zzbt.zzk().
                val billingConfig = zzbt.zzk()
                val params = target as com.android.billingclient.api.c_2?

                params!!.b(billingResult, billingConfig)
            }
            28 -> {
                val activity = payload as Activity
                val binding = target as ActivityBinding
                binding.delegate.attach(activity)
            }
            3 -> {
                // The device info object is modified in place with "os_name" before being embedded
                // under "info" in the create message.
                val context = SdkGlobals.core().deviceInfo().info;
                val adc_options = JsonObjectWrapper()
                l_2.x(context, "os_name", "android")
                // The controller file path is the storage root followed by a fixed file name; no
                // separator is inserted between them.
                val filepath = SdkGlobals.core().storage().rootPath as String + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5"
                l_2.x(adc_options, "filepath", filepath)
                l_2.w(adc_options, "info", context);
                l_2.E(0, adc_options, "m_origin")
                val controller = target as MessageDispatcher
                // Post-increment means this message uses the current counter value and the next
                // message gets the following number.
                val idx = controller.nextMessageId++
                l_2.E(idx, adc_options, "m_id")
                l_2.x(adc_options, "m_type", "Controller.create")
                val adc_action = ControllerMessage(adc_options)
                try {
                    // The web view is created with the payload context and loads immediately; a
                    // RuntimeException during creation logs the error and shuts the SDK down.
                    ControllerWebView(payload as Context, 1, adc_action).load()
                } catch (e: RuntimeException) {
                    var err = e.toString() + ": during WebView initialization."
                    err += " Disabling AdColony."
                    SdkGlobals.core().logger().log(err, 0, 0, false)
                    SdkStatus.shutdown()
                }
            }
            4 -> {
                val virtual_currency_reward = payload as ControllerMessage
                val reward_data = virtual_currency_reward.data
                val reward_amount = reward_data.getInt("reward_amount")
                val reward_name = reward_data.getString("reward_name")
                // "success" decides only whether a reward is granted; onVideoComplete is called
                // whenever the zone has a rewarded ad with a callback.
                val success = reward_data.getBoolean("success")
                val zone_id = reward_data.getString("zone_id")
                val rewardedAd = RewardedAdRouter.findByZone(zone_id)
                if (rewardedAd != null) {
                    val callback = rewardedAd.callback
                    if (callback != null) {
                        callback!!.onVideoComplete()
                        if (success) {
                            val reward = AdReward(
                                reward_name,
                                reward_amount,
                                0)
                            // The reward's name and amount come straight from the controller
                            // message.
                            rewardedAd.callback.onUserEarnedReward(reward)
                        }
                    }
                }
            }
            5 -> {
                val topic = payload as String
                try {
                    // Modules are looked up by topic; an unknown topic does nothing, and any
                    // RuntimeException from the lookup or the handler is swallowed.
                    val module = SdkGlobals.core().modules[topic] as ModuleHandler?;
                    if (module != null) {
                        val event = target as String
                        val v_event = ModuleEvent(0);
                        // The event text is attached when either the topic or the event passes
                        // Utils.isValid.
                        if (Utils.isValid(topic) || Utils.isValid(event)) {
                            v_event.message = event
                        }

                        module.handle(v_event);
                    }
                } catch (e: RuntimeException) {
                }
            }
            6 -> {
                val eventArgs: JsonObjectWrapper = JsonObjectWrapper()
                val eventMessage: JsonObjectWrapper = JsonObjectWrapper()
                val event = target as AdSessionInfo
                l_2.E(event.sessionType, eventMessage, "session_type")
                l_2.x(eventMessage, "session_id", event.sessionId)
                val customEvent = payload as String
                // The custom event name is stored under the key held in the XIsgT.EOW constant,
                // beside the session type and id.
                l_2.x(eventMessage, XIsgT.EOW, customEvent)

                // Wrap the custom event into an IAB hook message
                l_2.x(eventArgs, "type", "iab_hook")
                // The inner message is serialized to a string, so the controller receives a JSON
                // string nested inside the outer message.
                l_2.x(eventArgs, "message", eventMessage.toString())
                // Sent as a "CustomMessage.controller_send" message with the "iab_hook" type.
                val msg = ControllerMessage(0, eventArgs, "CustomMessage.controller_send")
                msg.send()
            }
            7 -> {
                val request = payload as JsonObjectWrapper;
                // Replies to the stored message using the payload as the reply body.
                val m = (target as PendingReply).message;
                m.reply(request).send();
            }
            8 -> {
                val listener = target as DialogState
                val alert = payload as AlertDialog.Builder
                // The dialog is marked shown before show() returns, and the shown dialog is kept
                // in the state object.
                listener.shown = true
                listener.dialog = alert.show()
            }
            9 -> {
                val listener = target as ReportQueue
                val alert = payload as ReportEntry;
                (listener.entries as ArrayList<Any?>).add(alert);
            }
            else -> {
                // Any kind not matched above ends up here, so the target must be a TaskTracker and
                // the payload a placement id.
                val receiver = target as TaskTracker;
                val config = receiver.manager;
                val placementId = payload as String
                val configInternal = config.registry;
                // Active tasks are checked before queued ones under the registry lock, so an id
                // present in both resolves to the active entry's spec.
                val pending_ad = synchronized(configInternal.lock) {
                    var ad = configInternal.activeTasks[placementId] as TaskEntry?
                    if (ad == null) {
                        ad = configInternal.queuedTasks[placementId] as TaskEntry?
                    }
                    ad?.spec
                }

                // Only specs that report themselves trackable are recorded; a missing entry or a
                // non-trackable spec is ignored.
                if (pending_ad != null && pending_ad.isTrackable()) {
                    synchronized(receiver.lock) {
                        val id = android.support.v4.media.session.a_2.D(pending_ad)
                        receiver.specsById[id] = pending_ad
                        receiver.trackedSpecs.add(pending_ad)
                        // The constraint tracker receives the whole tracked list each time, inside
                        // the same lock as the map and list updates, so all three stay consistent.
                        receiver.constraintTracker.update(receiver.trackedSpecs)
                    }
                }
            }
        }
    }
}
