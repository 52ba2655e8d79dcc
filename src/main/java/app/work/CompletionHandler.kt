/*
 * One object plays many unrelated roles: task listener, cache-key updater, model-loader factory,
 * JSON encoder, constructor lookup and others. Each constructor sets kind to pick the role and
 * value to hold that role's state. Each method casts value to the type its role needs, so a method
 * called on an instance built for another role fails with ClassCastException. Only build and
 * toString branch on kind themselves.
 */
package app.work

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.SparseArray
import android.view.View
import android.view.WindowInsetsController

import androidx.appcompat.widget.n1_2
import androidx.work.impl.WorkDatabase_Impl

import analytics.AnalyticsConnector

import cache.CacheRequest

import collections.CollectionsExt

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.reflect.TypeToken

import common.SnapshotHandle

import config.ConfigSource

import disk.CacheKey
import disk.DiskCache

import encoders.JsonEncoderConfig
import encoders.JsonEncoderContext

import events.AnalyticsEventLogger

import f0.v_2

import gt.i_2

import editor.actions.h_2

import im.c_2

import insets.InsetsControllerImpl

import keys.CacheKeyUpdater

import kh.e_2

import legacy.ViewInsetsController

import model.LocalUriFetcherFactory
import model.ModelLoader
import model.ModelLoaderFactory
import model.MultiModelLoaderFactory
import model.ResourceLoader
import model.UriLoader

import persistence.FileStore

import pi.b_2

import reflection.FailingConstructor
import reflection.ObjectConstructor

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.CountDownLatch

class CompletionHandler : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, n1_2, ModelLoaderFactory,
    LocalUriFetcherFactory, CacheKeyUpdater, AnalyticsEventLogger {
    // Selects which of the roles this instance plays; value holds the state for that role
    @JvmField
    val kind: Int

    /**
     * Mutable so takeStream can clear it.
     */
    @JvmField
    var value: Any? = null

    /**
     * Kind 14 gets the 8-byte buffer that update writes a long into; unlisted kinds get a
     * one-count latch released by the listener methods.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> value = ByteBuffer.allocate(8)
            15 -> value = null
            19 -> value = ConcurrentHashMap<Any, Any>()
            21 -> {
                val array = SparseArray<Any?>(10)
                value = array
            }
            else -> value = CountDownLatch(1)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 8 stores this app's manifest meta-data, with Bundle.EMPTY when there is none, so value
     * is never null.
     */
    constructor(context: Context) {
        kind = 8
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        value = metaData ?: Bundle.EMPTY
    }

    constructor(view: View) {
        kind = 7
        // From API 30 the view goes into an InsetsControllerImpl, earlier into
        // ViewInsetsController; both insets constructors use kind 7.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerImpl(view, 6)
            controller.view = view
            value = controller
        } else {
            value = ViewInsetsController(view, 6)
        }
    }

    constructor(insetsController: WindowInsetsController) {
        kind = 7
        val controller = InsetsControllerImpl(null, 6)
        controller.controller = insetsController
        value = controller
    }

    constructor(database: WorkDatabase_Impl) {
        kind = 0
        value = database
        StatementAdapter(database, 1)
    }

    /**
     * Takes value before kind, the reverse of the (kind, flag) constructor.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(config: ConfigSource) {
        kind = 20
        value = CollectionsExt.wrap(config.items)
    }

    constructor(fileStore: FileStore) {
        kind = 22
        value = File(fileStore.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * value must be a CacheRequest. Marking it active and the disk lookup happen under the cache's
     * own lock, so code synchronized on that cache cannot interleave; a miss yields null.
     */
    fun getSnapshot(): SnapshotHandle? {
        val request = value as CacheRequest
        val cache = request.cache as DiskCache
        val snapshot = synchronized(cache) {
            request.setActive(true)
            cache.get((request.key as CacheKey).value)
        }
        return if (snapshot != null) SnapshotHandle(snapshot, 1) else null
    }

    /**
     * A fresh encoder context is built from the config on each call, so nothing carries over
     * between calls.
     */
    fun encode(obj: Any?): String {
        val writer = StringWriter()
        try {
            val config = value as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(obj)
            context.close()
            context.writer.flush()
        } catch (e: IOException) {
            // whatever was written before the failure is returned
        }
        return writer.toString()
    }

    /**
     * Key bytes go in first, then the long's 8 bytes, big-endian by ByteBuffer's default. The
     * shared buffer is locked and rewound before each put, so it never overflows; 1L adds seven
     * zero bytes and a 1.
     */
    override fun update(keyBytes: ByteArray, obj: Any?, digest: MessageDigest) {
        val number = obj as Long
        digest.update(keyBytes)
        val buffer = value as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putLong(number).array())
        }
    }

    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(value as ContentResolver, uri, 0)
    }

    /**
     * Lookup order: a creator registered for the full or raw type throws ClassCastException. Then
     * comes a non-abstract class's no-arg declared constructor, then a collection or map default,
     * and finally FallbackConstructor.
     */
    fun get(typeToken: TypeToken<*>): ObjectConstructor {
        val type = typeToken.type
        val rawType = typeToken.rawType
        val creators = value as Map<*, *>
        // a registered instance creator for this type is rejected
        if (creators[type] != null) {
            throw ClassCastException()
        }
        if (creators[rawType] != null) {
            throw ClassCastException()
        }
        val isAbstract = Modifier.isAbstract(rawType.modifiers)
        var constructor: ObjectConstructor? = null
        var defaultConstructor: ObjectConstructor? = null
        if (!isAbstract) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                // An accessibility failure is not thrown here; a FailingConstructor carrying the
                // message is returned. For class a.B the signature reads a.B#B().
                val message: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    val builder = StringBuilder("Failed making constructor '")
                    val signature = StringBuilder(declaredConstructor.declaringClass.name)
                    signature.append('#')
                    signature.append(declaredConstructor.declaringClass.simpleName)
                    signature.append('(')
                    val parameterTypes = declaredConstructor.parameterTypes
                    for (i in parameterTypes.indices) {
                        if (i > 0) {
                            signature.append(", ")
                        }
                        signature.append(parameterTypes[i].simpleName)
                    }
                    builder.append(signature.append(')').toString())
                        .append("' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ")
                        .append(e.message).toString()
                }
                defaultConstructor = if (message != null) {
                    FailingConstructor(message, 0)
                } else {
                    v_2(declaredConstructor, 15)
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }
        // Subtypes are tested before supertypes, so SortedSet and EnumSet never reach the Set
        // branch. Example: List, an interface and so abstract, lands on b_2(10).
        if (Collection::class.java.isAssignableFrom(rawType)) {
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                constructor = h_2(10)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                constructor = i_2(2, type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                constructor = e_2(10)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                constructor = h_2(11)
            } else {
                constructor = b_2(10)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            if (rawType == EnumMap::class.java) {
                constructor = v_2(type, 14)
            } else if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                constructor = h_2(6)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                constructor = h_2(7)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                constructor = h_2(8)
            } else if (type is ParameterizedType && !String::class.java
                    .isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)
            ) {
                constructor = h_2(9)
            } else {
                constructor = c_2(10)
            }
        }
        if (constructor != null) {
            return constructor
        }
        return FallbackConstructor(rawType)
    }

    /**
     * Kind 11 pairs value, as Resources, with a Uri-to-ParcelFileDescriptor loader from the
     * factory; other kinds wrap this instance in a UriLoader.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        when (kind) {
            11 -> {
                val loader = factory.build(Uri::class.java, ParcelFileDescriptor::class.java)
                val resources = value as Resources
                return ResourceLoader(resources, loader)
            }
            else -> return UriLoader(this)
        }
    }

    /**
     * Hands the stream over once: value is cleared, so a second call returns null.
     */
    fun takeStream(): InputStream? {
        val stream = value as InputStream?
        value = null
        return stream
    }

    override fun logEvent(params: Bundle) {
        (value as AnalyticsConnector).logEvent("clx", "_ae", params)
    }

    /**
     * All three outcomes release the same latch, so a waiter wakes whatever the result, and the
     * outcome is not recorded.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (value as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Only kind 13 prints its map's contents.
     */
    override fun toString(): String {
        return when (kind) {
            13 -> (value as Map<*, *>).toString()
            else -> super.toString()
        }
    }
}
