/*
 * Packs many unrelated zero-argument actions into one function object: each instance holds three
 * untyped slots and a case number, and invoke casts the slots to the types that case needs and
 * runs it. The cases build flows and list or pager item providers, decode a stream, recycle sticky
 * headers, compute a bring-into-view rectangle, run a lookahead placement pass, resolve a generic
 * Java supertype by reflection, clean certificate chains, open URL links, hide or expand a modal
 * sheet, and settle pending scroll requests. The slots are vals set at construction; cases change
 * state only through objects held in them. Putting the wrong type in a slot for the chosen case
 * makes invoke fail with ClassCastException.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.lazy.layout.l1_2
import androidx.recyclerview.widget.c2_2
import androidx.recyclerview.widget.v1_2

import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager

import decoding.DecodeOptions
import decoding.StreamDecoder
import descriptors.ClassDeclaration
import flows.MappedFlow
import geometry.BoundsRect
import launching.Launchers
import lazylist.ListContent
import lazylist.ListItemProvider
import lazylist.ListItemScope
import lazylist.ListScrollState
import links.LinkRange
import links.LinkTarget
import links.UrlLink
import loading.LoadJob
import metrics.PackedSize
import node.Coordinator
import node.ImageEditor
import node.MeasuredNode
import node.PlacementPass
import node.TreeNode
import options.LoadOptions
import pager.PageItemProvider
import pinning.CertificatePinning
import platform.UriLauncher
import ranges.IndexRange
import reflect.ClassImpl
import reflect.ClassRef
import reflect.PickerViewModel
import reflect.ReflectionError
import relocation.ResponderNode
import requests.PageRequest
import scopes.LaunchScope
import scroll.ScrollAmount
import scroll.ScrollRequest
import scroll.ScrollSpec
import scroll.ScrollableContentNode
import settings.AppSettings
import sheet.ExpandSheetBlock
import sheet.HiddenCompletion
import sheet.HideSheetBlock
import sheet.ModalSheetState
import sheet.SheetPosition
import sources.FlowSource
import state.MutableValue
import state.ReadableValue
import strings.Concat
import types.TypeRef
import vectors.VectorListView

import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.NoSuchElementException

import kotlin.jvm.internal.Lambda

/**
 * What target, payload and callback mean depends entirely on caseId, so a caller must put exactly
 * the objects the matching branch casts to into the right slots. Arity 0 is passed to Lambda
 * because invoke takes no arguments.
 */
class MultiCaseLambda(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val callback: Any?,
    @JvmField val caseId: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Typed entry point for the bring-into-view case: it fixes caseId to 5 so the slots line up
     * with that branch.
     */
    constructor(target: ResponderNode, payload: Coordinator, callback: () -> Any?) : this(target, payload, callback, 5)

    /**
     * Every call re-reads the slots, so cases that read state values or call callback compute
     * fresh results each time instead of reusing an earlier one.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val contentDataState = target as FlowHost
                val upstream = (contentDataState.store.source as FlowSource).flow
                val request = payload as PageRequest
                val eventSink = callback as LoadOptions
                // The store's source must be a FlowSource; a new MappedFlow wraps its flow, with
                // MapBlock carrying the host, the request and the options.
                MappedFlow(upstream, MapBlock(contentDataState, request, eventSink))
            }
            1 -> {
                val searchResult = callback as LoadJob
                // Decode options come from the job's context config, which must be AppSettings;
                // the stream in payload is decoded with them and the decoder's result is returned.
                val track = (searchResult.context.config as AppSettings).decodeOptions as DecodeOptions
                val downloader = payload as ByteArrayInputStream
                val listener = target as StreamDecoder
                listener.decode(downloader, track)
            }
            2 -> {
                val state = (target as ReadableValue).value as ListContent
                val j = payload as ListScrollState
                // The key-to-index map is built from the range currently reported as nearest by
                // the scroll position, together with the content read from target.
                val keyIndexMap = l1_2(j.position.nearestRange.value as IndexRange, state)
                val widthCounter = callback as ListItemScope
                ListItemProvider(j, state, widthCounter, keyIndexMap)
            }
            3 -> {
                val content = (target as MutableValue).value as Function4<Any?, Any?, Any?, Any?, Any?>
                val keyFactory = (payload as MutableValue).value as (Any?) -> Any?
                val pageCountFn = callback as () -> Any?
                val g = (pageCountFn() as Number).toInt()
                // The page count comes from calling callback on every invoke and is converted with
                // toInt, so a Long or Double result loses its high bits or fraction.
                PageItemProvider(content, keyFactory, g)
            }
            4 -> {
                val manager = target as StickyHeaderLinearLayoutManager
                val scrap = payload as v1_2
                val recycler = callback as c2_2
                // Delegates to the manager's static helper with the two recycler objects from the
                // slots; this case always yields Unit.
                StickyHeaderLinearLayoutManager.l(manager, scrap, recycler)
                Unit
            }
            5 -> {
                val node = payload as Coordinator
                val callbackFn = callback as () -> Any?
                val parent = target as ResponderNode
                // localRect yields the rectangle to bring into view, or null, in which case the
                // whole case returns null and no offset is applied.
                val r = ResponderNode.localRect(parent, node, callbackFn)
                if (r != null) {
                    val scrollNode = parent.scrollNode
                    // A packed viewport size equal to 0 means the scroll node has no size yet, so
                    // the check fails with the message below instead of computing an offset
                    // against an empty viewport.
                    check(!PackedSize.packedEquals(scrollNode.viewportSize, 0L)) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    // flipping both sign bits (0x8000000080000000) negates the packed offset
                    r.translate(scrollNode.relocationOffset(r, scrollNode.viewportSize) xor -0x7FFFFFFF80000000L)
                } else {
                    null
                }
            }
            6 -> {
                val imageEditor = target as PlacementPass
                val y = imageEditor.owner

                // y here and owner below are both imageEditor.owner; place-order counting restarts
                // at 0 for this pass.
                y.nextPlaceOrder = 0
                val children = y.node.childrenVector()
                val childCount = children.size
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        // Each child must have a lookahead pass, or !! throws
                        // NullPointerException.
                        val pass = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        pass.previousPlaceOrder = pass.placeOrder
                        // Int.MAX_VALUE is the sentinel that the later loop reads as not placed in
                        // this pass.
                        pass.placeOrder = Int.MAX_VALUE
                        // Only usage 2 is moved to 3; other usage values are left alone.
                        if (pass.usage == 2) {
                            pass.usage = 3
                        }
                    } while (++index < childCount)
                }

                val owner = imageEditor.owner
                val ownerChildren = owner.node.childrenVector()
                val ownerChildCount = ownerChildren.size
                if (ownerChildCount > 0) {
                    val content = ownerChildren.content
                    var index = 0
                    do {
                        val pass = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        // Alignment use is cleared before placement, and the final loop copies
                        // whatever value it holds after placement into previousUsedInLayout.
                        pass.alignment.usedInLayout = false
                    } while (++index < ownerChildCount)
                }

                val i = imageEditor.innerCoordinator().lookaheadNode
                val editor = callback as ImageEditor
                if (i != null) {
                    // While children are placed, each child's lookahead delegate takes the inner
                    // coordinator's placingForAlignment flag; children without a lookahead
                    // delegate are skipped.
                    val h = i.placingForAlignment
                    val list = editor.node.childrenList() as VectorListView
                    val size = list.vector.size
                    for (index in 0 until size) {
                        val delegate = ((list.get(index) as TreeNode).nodes.outerCoordinator as Coordinator).lookahead()
                        if (delegate != null) {
                            delegate.placingForAlignment = h
                        }
                    }
                }
                (payload as MeasuredNode).measureResult().placeChildren()
                // The flag is reset to false afterwards, and the lookahead node is checked again
                // after placeChildren instead of reusing i.
                if (imageEditor.innerCoordinator().lookaheadNode != null) {
                    val list = editor.node.childrenList() as VectorListView
                    val size = list.vector.size
                    for (index in 0 until size) {
                        val delegate = ((list.get(index) as TreeNode).nodes.outerCoordinator as Coordinator).lookahead()
                        if (delegate != null) {
                            delegate.placingForAlignment = false
                        }
                    }
                }

                val layoutNode = owner.node
                val placedChildren = layoutNode.childrenVector()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val pass = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        val previous = pass.previousPlaceOrder
                        val current = pass.placeOrder
                        // A subtree is marked not placed only when its order changed and is still
                        // the sentinel, meaning it was placed in the previous pass but not in this
                        // one. For example, previous 4 and current Int.MAX_VALUE marks it, while
                        // both Int.MAX_VALUE does not.
                        if (previous != current && current == Int.MAX_VALUE) {
                            pass.markSubtreeNotPlaced()
                        }
                    } while (++index < placedCount)
                }

                val alignedChildren = layoutNode.childrenVector()
                val alignedCount = alignedChildren.size
                if (alignedCount > 0) {
                    val content = alignedChildren.content
                    var index = 0
                    do {
                        val pass = (content[index] as TreeNode).layoutDelegate.lookaheadPass!!
                        val alignment = pass.alignment
                        alignment.previousUsedInLayout = alignment.usedInLayout
                    } while (++index < alignedCount)
                }
                Unit
            }
            7 -> {
                val typeDescr = target as TypeRef
                val superDesc = typeDescr.typeConstructor().declaration()
                // Only a ClassDeclaration can be mapped to a Java class; any other declaration
                // throws ReflectionError.
                val superClass = if (superDesc is ClassDeclaration) {
                    PickerViewModel.toJavaClass(superDesc)
                } else {
                    throw ReflectionError("Supertype not a class: $superDesc")
                }
                val fqName = payload as ClassRef
                // toJavaClass may return null, which is reported separately with the class
                // reference in the message.
                val javaType = superClass ?: throw ReflectionError("Unsupported superclass of $fqName: $superDesc")
                val serializableClassInstance = callback as ClassImpl
                val superClassJava = serializableClassInstance.jClass.superclass
                // A direct superclass match returns the generic form, which keeps the type
                // arguments that the plain superclass drops.
                if (superClassJava == javaType) {
                    serializableClassInstance.jClass.genericSuperclass
                } else {
                    val interfaces = serializableClassInstance.jClass.interfaces
                    // Java reflection returns interfaces and genericInterfaces in the same
                    // declaration order, so the index found in one picks the matching generic
                    // entry in the other.
                    val i = interfaces.indexOf(javaType)
                    if (i >= 0) {
                        serializableClassInstance.jClass.genericInterfaces[i]
                    } else {
                        throw ReflectionError("No superclass of $fqName in Java reflection for $superDesc")
                    }
                }
            }
            8 -> {
                val chainCleaner = target as CertificatePinning
                val cleaner = chainCleaner.certificateCleaner
                val keyStoreCerts = payload as List<Certificate>
                // Without a cleaner the certificates from payload are used as given; with one, the
                // chain is cleaned by k using the string from callback.
                val cleaned = (if (cleaner != null) {
                    cleaner.k(keyStoreCerts, callback as String)
                } else {
                    keyStoreCerts
                }) as Iterable<Certificate>
                // Every resulting certificate must be an X509Certificate, or the cast throws
                // ClassCastException.
                cleaned.map { it as X509Certificate }
            }
            9 -> {
                val eventRegistration = payload as LinkRange
                val linkRegistration = eventRegistration.item as LinkTarget
                val uriHandler = callback as UriLauncher

                // Only URL links are opened; other link targets do nothing, and the case returns
                // Unit.
                if (linkRegistration is UrlLink) {
                    try {
                        val url = linkRegistration.url
                        try {
                            uriHandler.context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        } catch (activityNotFoundE: ActivityNotFoundException) {
                            // A missing handler activity is rethrown as an
                            // IllegalArgumentException naming the URL, and the outer catch then
                            // discards it, so the tap does nothing.
                            val iae = IllegalArgumentException(
                                Concat.withSuffix('.', "Can't open ", url), activityNotFoundE
                            )
                            throw iae
                        }
                    } catch (ignored: IllegalArgumentException) {
                        // a link that cannot be opened is ignored
                    }
                }
                Unit
            }
            10 -> {
                val f3State = target as ModalSheetState

                // confirmChange decides whether the sheet may move to Hidden; if it refuses,
                // nothing is launched and callback is never called.
                val predicate = f3State.draggable.confirmChange as (Any?) -> Any?
                if (predicate.invoke(SheetPosition.Hidden) as Boolean) {
                    val block = HideSheetBlock(f3State, null)
                    // The hide runs as a coroutine in the given scope, and HiddenCompletion
                    // receives the sheet state and callback when that job completes.
                    Launchers.launch(payload as LaunchScope, null, null, block, 3)
                        .onCompletion(HiddenCompletion(f3State, callback as () -> Any?, 0))
                }
                Unit
            }
            11 -> {
                // Expansion is confirmed against the sheet in target but launched on the sheet
                // held in callback.
                val predicate = (target as ModalSheetState).draggable.confirmChange as (Any?) -> Any?
                if (predicate.invoke(SheetPosition.Expanded) as Boolean) {
                    val f3State = callback as ModalSheetState
                    val block = ExpandSheetBlock(f3State, null)
                    Launchers.launch(payload as LaunchScope, null, null, block, 3)
                }
                // The case returns true whether or not the expansion was confirmed and launched.
                true
            }
            else -> {
                // This branch runs for every caseId outside 0 to 11, negative values included.
                val contentNode = target as ScrollableContentNode
                val queue = contentNode.requests

                // resume the newest requests while their bounds are gone or already visible
                while (true) {
                    if (!queue.a.isNotEmpty()) {
                        break
                    }
                    val pending = queue.a
                    if (pending.isEmpty()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // Requests are taken from the end of the vector, so the newest is checked
                    // first, and the loop stops at the first request whose bounds are known but
                    // not visible, leaving it and all older ones queued. Example: with requests A,
                    // B, C where C's bounds are null and B is off screen, C is resumed while A and
                    // B wait.
                    val lastIndex = pending.size - 1
                    val bounds = (pending.content[lastIndex] as ScrollRequest).boundsProvider.invoke() as BoundsRect?
                    if (bounds != null && !contentNode.isRectVisible(bounds, contentNode.viewportSize)) {
                        break
                    }
                    (pending.removeAt(pending.size - 1) as ScrollRequest).continuation.resumeWith(Result.success(Unit))
                }

                // Focus tracking is turned off once the focused bounds are visible in the
                // viewport; when there are no focused bounds, tracking stays on.
                if (contentNode.trackingFocus) {
                    val focused = contentNode.focusedBounds()
                    if (focused != null && contentNode.isRectVisible(focused, contentNode.viewportSize)) {
                        contentNode.trackingFocus = false
                    }
                }
                // The delta is computed only after the request queue and focus tracking have been
                // updated, and is written into the ScrollAmount from payload for the caller to
                // read.
                val labeledScope = ScrollableContentNode.scrollDelta(contentNode, callback as ScrollSpec)
                val amount = payload as ScrollAmount
                amount.value = labeledScope
                Unit
            }
        }
    }
}
