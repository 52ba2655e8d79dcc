package app.util5

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Xml
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.lazy.layout.m0_2
import androidx.compose.foundation.lazy.layout.v_2
import androidx.compose.foundation.lazy.layout.z0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.u0_2
import androidx.lifecycle.g1_2
import androidx.lifecycle.r_2
import androidx.lifecycle.s1_2
import androidx.lifecycle.s_2
import androidx.lifecycle.u1_2
import androidx.lifecycle.v1_2
import analytics.AnalyticsEvent
import animation.AnimationThresholds
import animation.Animatable
import animation.Animations
import animationcore.DecayAnimations
import bitstream.BitReader
import borders.Borders
import cards.Cards
import checks.Checks
import clicks.ClickAction
import collections.ArrayUtil
import collections.ListUtil
import com.airbnb.lottie.a0_2
import com.airbnb.lottie.compose.LottieAnimationSizeElement
import com.airbnb.lottie.j0_2
import com.airbnb.lottie.k_2
import com.android.billingclient.api.p_2
import com.facebook.appevents.h_2
import com.facebook.appevents.o_2
import composelambda.ComposableLambda
import composelambda.ComposableLambdas
import composeparts.ComposeParts
import composeutil.GroupHelpers
import contexts.EmptyContext
import core.FunctionBase
import core.ResultFailure
import core.UnitValue
import core.ValuePair
import coroutines.Continuation
import coroutinesimpl.CancellableContinuationImpl
import decoding.DecodeSupport
import decoding.UndoSnapshot
import derived.ItemRangeCalculation
import descriptorimpl.GeneratedDescriptor
import descriptors.SerialDescriptor
import dialogs.DialogProperties
import dispatch.CoroutineScope
import drawing.Canvases
import fieldinfo.FieldInfo
import functions.Function0
import functions.Function1
import functions.Function2
import geometry.FloatRect
import geometry.Offsets
import gesturetypes.FlingBehavior
import gesturetypes.Orientation
import graphics.ColorUtil
import graphics.GraphicsContext
import helpers.ComposerHelpers
import homescreen.CollapseRestart
import homescreen.ExpandRotationEffect
import homescreen.HomeComposables
import homescreen.HomeLocals
import app.home.HomeUiState
import homescreen.LottieProgress
import homescreen.ServiceCardContent
import homescreen.ServiceClick
import homescreen.ServiceClickAction
import homescreen.ServiceClickHandler
import homescreen.ServiceListRestart
import homescreen.ServiceSheetContent
import homescreen.SheetController
import homescreen.SheetEffect
import homeui.HomeDialogRestart
import homeui.RotationLayer
import homeui.TryNowContent
import homeui.TryNowRestart
import imageloading.AsyncImages
import images.AppImage
import images.TrackedScreen
import interaction.MutableInteractionSource
import layoutcore.Arrangements
import layoutcore.BoxLayout
import layoutcore.ColumnLayout
import layoutcore.HorizontalArrangement
import layoutcore.PaddingValues
import layoutcore.PaddingValuesImpl
import layoutcore.RowLayout
import layoutcore.RowWeights
import layoutcore.VerticalArrangement
import layoutnode.ContentScale
import layoutnode.ContentScales
import lazylist.ItemCounts
import lazylist.ItemProviderReference
import lazylist.LazyListRestart
import app.lazylayout.LazyListState
import lazylist.ListBeyondBoundsState
import lazylist.ListMeasurePolicy
import lazylist.ListSemanticState
import logging.AppLog
import lottiecompose.LottieDrawer
import lottiecompose.LottieRestart
import lottiecompose.UrlSpec
import lottiehelpers.LottieHelpers
import material.BottomSheets
import material.ColorScheme
import material.ColorSchemeLocal
import material.Surfaces
import material.Texts
import material.Typography
import material.TypographyLocal
import metadata.ProtoFunction
import metadata.ProtoProperty
import metadata.ProtoType
import metadata.ProtoValueParameter
import metadatautil.TypeTable
import nestedscroll.NestedScrollConnection
import nodes.UiNodeSetters
import org.xmlpull.v1.XmlPullParserException
import pagebounds.BoundKind
import pagebounds.FixedBound
import pagerimpl.PageSize
import pagerimpl.PagerNestedScroll
import pagerimpl.PagerRestart
import pagerimpl.PagerSnapDistance
import pagerimpl.PagerSnapLayoutInfo
import pagerimpl.PagerState
import passport.TemplateClick
import passport.TemplateItemContent
import passport.TemplateItemRestart
import platform.PlatformLocals
import platform.ViewConfig
import reflectprops.PropertyRef
import reflectutil.ClassDescriptors
import resources.Painters
import runtime.Composer
import runtime.Composers
import runtime.MutableState
import runtime.RecomposeScope
import runtime.RuntimeMarker
import runtime.RuntimeOps
import runtime.ScopeHolder
import runtime.StateValue
import savedstate.SavedStateOwner
import serialerrors.SerializationException
import servicecells.ServiceGridRestart
import servicecells.ServiceRestart
import services.ComposeLambda
import services.ServiceItem
import shapes.RoundedCorners
import shared.SharedHelpers
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import snapping.SnapDefaults
import snapping.SnapFlingBehavior
import snapping.SnapLayoutInfoProvider
import snapping.SnapPosition
import snapping.StartSnapPosition
import strategies.DeserializationStrategy
import text.StringUtil
import textinclusion.InclusionStrategy
import textlayout.MultiParagraph
import textlayout.TextInclusion
import textlayout.TextLayout
import textlayout.TextRanges
import textselection.TextFieldController
import textstyle.TextAlign
import typedesc.TypeDescriptors
import asset.ui.FontWeight
import uikit.Scrolling
import uimodifier.Alignment
import uimodifier.Alignments
import uimodifier.EmptyModifier
import uimodifier.HorizontalAlignment
import uimodifier.Modifier
import uimodifier.VerticalAlignment
import units.Density
import units.Dp
import units.IntBox
import units.LayoutDirection
import v1.DecoderRegistry
import viewmodelextras.CreationExtras
import viewmodelextras.MutableCreationExtras
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Arrays

/**
 * Base for a decoder in which every element read ignores its descriptor and index and forwards to
 * the matching single-value read. Byte, Int, Long and Short reads must come from a subclass.
 * Float, Double, Enum, String, Char and Boolean reads throw SerializationException through
 * throwUntypedError unless a subclass overrides them. Structures and inline values reuse this same
 * instance, so any read position a subclass keeps carries straight through nested values.
 */
abstract class ImageBoundsReader : UndoSnapshot, DecodeSupport {

    abstract fun setLocaleTag(p0: String)

    /**
     * Element reads like this one never look at descriptor or index, so a subclass that needs
     * per-field behaviour must override the element method itself, not only decodeByte.
     */
    override fun decodeByteElement(descriptor: GeneratedDescriptor, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeShortElement(descriptor: GeneratedDescriptor, index: Int): Short {
        return decodeShort()
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    override fun decodeCharElement(descriptor: GeneratedDescriptor, index: Int): Char {
        return decodeChar()
    }

    override fun decodeDoubleElement(descriptor: GeneratedDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    /**
     * Default for the untyped reads: this and the other throwing reads below end in
     * throwUntypedError, whose Nothing return type lets them compile without producing a value.
     */
    override fun decodeFloat(): Float {
        throwUntypedError()
    }

    override fun decodeDouble(): Double {
        throwUntypedError()
    }

    /**
     * Always reporting a present value means decodeNullableSerializableElement never takes its
     * null branch unless a subclass overrides this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        throwUntypedError()
    }

    override fun decodeString(): String {
        throwUntypedError()
    }

    override fun decodeChar(): Char {
        throwUntypedError()
    }

    override fun decodeBoolean(): Boolean {
        throwUntypedError()
    }

    /**
     * Nothing to close, because beginStructure hands back this same reader rather than a child.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Returning this means nested classes read from the same position as their parent; no separate
     * state is kept per structure.
     */
    override fun beginStructure(descriptor: SerialDescriptor): DecodeSupport {
        return this
    }

    override fun decodeInline(descriptor: SerialDescriptor): UndoSnapshot {
        return this
    }

    /**
     * The strategy does the work by calling back into this reader's decode methods.
     */
    override fun decodeSerializableValue(deserializer: DeserializationStrategy<Any?>): Any? {
        return deserializer.deserialize(this)
    }

    override fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<Any?>,
        previousValue: Any?
    ): Any? {
        // previousValue is dropped, so each element is decoded fresh rather than merged into an
        // existing value.
        return decodeSerializableValue(deserializer)
    }

    override fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<Any?>,
        previousValue: Any?
    ): Any? {
        // The null branch needs both a non-nullable descriptor and a false not-null mark; with the
        // default decodeNotNullMark every call decodes a value.
        return if (!deserializer.getDescriptor().isNullable() && !decodeNotNullMark()) null else decodeSerializableValue(deserializer)
    }

    open fun shouldDecodeField(field: FieldInfo): Boolean {
        return true
    }

    override fun decodeInlineElement(descriptor: GeneratedDescriptor, index: Int): UndoSnapshot {
        // Looks up the element's own descriptor by index before entering decodeInline, which then
        // returns this reader anyway.
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    abstract override fun decodeByte(): Byte

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract override fun decodeShort(): Short

    /**
     * Declared to return Nothing so the throwing reads above need no value after the call; open so
     * a subclass can change the failure.
     */
    open fun throwUntypedError(): Nothing {
        val s = "${this::class} can't retrieve untyped values"
        throw SerializationException(s)
    }

    companion object {
        @JvmField
        var decoderRegistry: DecoderRegistry? = null

        @JvmStatic
        fun skipMetadataFlags(reader: BitReader) {
            // Reads a fixed 3-bit and 8-bit field, then two presence flags whose optional fields
            // follow in flag order: the first adds 5 bits, the second 6. With both flags set the
            // method consumes 3 + 8 + 2 + 5 + 6 = 24 bits; with neither, 13.
            reader.skipBits(3)
            reader.skipBits(8)
            val hasFirst = reader.readBit()
            val hasSecond = reader.readBit()
            if (hasFirst) {
                reader.skipBits(5)
            }
            if (hasSecond) {
                reader.skipBits(6)
            }
        }

        @JvmStatic
        fun skipSpeakerConfig(reader: BitReader) {
            // A two-bit mode selects the layout: 0 ends after one 6-bit field, 1 skips 7 bits per
            // entry, 2 walks entries one by one, and 3 reads the escaped count and nothing after
            // it.
            val mode = reader.readBits(2)
            var angleBits = 6
            if (mode == 0) {
                reader.skipBits(6)
                return
            }
            var gainBits = 5
            // The count is escaped in 5, 8 and 16-bit stages. If the stream runs short,
            // readEscapedValue returns -1, count becomes 0 and neither layout consumes further
            // bits. A first stage of 3 gives count 4.
            val count = readEscapedValue(reader, 5, 8, 16) + 1
            if (mode == 1) {
                reader.skipBits(count * 7)
            } else if (mode == 2) {
                // When this flag is set the angle field is 8 bits at step 1 and gain 7 bits; when
                // clear the angle is 6 bits scaled by 5 and gain 5 bits, so a raw angle of 36
                // becomes 180.
                val coarse = reader.readBit()
                val step: Int
                if (coarse) {
                    step = 1
                } else {
                    step = 5
                }
                if (coarse) {
                    gainBits = 7
                }
                if (coarse) {
                    angleBits = 8
                }
                var index = 0
                while (index < count) {
                    var angle: Int
                    // A set bit marks an entry whose 7-bit payload is skipped whole; its angle
                    // counts as 0, so it never claims the following entry.
                    if (reader.readBit()) {
                        reader.skipBits(7)
                        angle = 0
                    } else {
                        // Short-circuit order matters: the gain field is read only when the 2-bit
                        // field equals 3, and the extra bit only when that gain times step is
                        // non-zero.
                        if (reader.readBits(2) == 3 && reader.readBits(gainBits) * step != 0) {
                            reader.skipBit()
                        }
                        angle = reader.readBits(angleBits) * step
                        // Angles of 0 and 180 carry no extra bit; any other value carries one.
                        if (angle != 0 && angle != 180) {
                            reader.skipBit()
                        }
                        reader.skipBit()
                    }
                    // a flagged non-axis angle also covers the next entry
                    if (angle != 0 && angle != 180 && reader.readBit()) {
                        index++
                    }
                    index++
                }
            }
        }

        @JvmStatic
        fun drawRadialCopies(bitmap: Bitmap, material: Bitmap, offset: Float, copies: Int, rings: Int): Bitmap {
            // Zero or negative offsets leave the radius at 0, so every copy lands exactly on the
            // centre.
            var radius = 0.0f
            if (offset > 0.0f) {
                radius = offset
            }
            val width = bitmap.getWidth()
            val height = bitmap.getHeight()
            // The canvas grows by twice the radius in each dimension so copies pushed out by the
            // full offset still fit; toInt truncates, so an offset of 2.6 adds 5 pixels, not 5.2.
            val extra = (2 * radius).toInt()
            val outWidth = width + extra
            val outHeight = extra + height
            val result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val centerX = outWidth / 2.0f
            val centerY = outHeight / 2.0f
            // With copies at 0 or below the loop never runs and only the source bitmap is drawn;
            // the 360 fallback just avoids dividing by zero.
            var angleStep = 360.0f
            if (copies > 0) {
                angleStep = 360.0f / copies
            }
            if (rings > 0) {
                // The offset is split evenly across rings, so ring k sits at k/rings of the
                // offset; offset 12 with 3 rings puts copies at 4, 8 and 12.
                radius /= rings.toFloat()
            }
            val paint = Paint()
            // Example: a 100x80 source, offset 10, 4 copies and 1 ring give a 120x100 canvas
            // centred at (60, 50), with the material drawn as 100x80 rects centred at (70, 50),
            // (60, 60), (50, 50) and (60, 40).
            for (copy in 0 until copies) {
                var ring = 1
                // rings below 1 draws no copy at all for this angle.
                if (1 <= rings) {
                    while (true) {
                        val toRadians = Math.toRadians((copy * angleStep).toDouble())
                        val distance = ring * radius
                        val x = Math.cos(toRadians).toFloat() * distance + centerX
                        val y = distance * Math.sin(toRadians).toFloat() + centerY
                        val halfWidth = width / 2.0f
                        val halfHeight = height / 2.0f
                        // A null source rect draws the whole material scaled into the destination,
                        // which always has the source bitmap's size, not the material's.
                        canvas.drawBitmap(
                            material,
                            null as Rect?,
                            RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight),
                            paint
                        )
                        if (ring == rings) {
                            break
                        }
                        ring++
                    }
                }
            }
            val halfWidth = width / 2.0f
            val halfHeight = height / 2.0f
            // Drawn last so the source sits on top of every copy, centred in the enlarged canvas.
            canvas.drawBitmap(
                bitmap,
                null as Rect?,
                RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight),
                paint
            )
            return result
        }

        @JvmStatic
        fun makeAlphaMask(bitmap: Bitmap, offset: Float): Bitmap {
            // The mask matches the source size; an opaque white fill is then kept only where the
            // source has alpha.
            val mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mask)
            val paint = Paint()
            paint.setColor(Color.WHITE)
            paint.setStyle(Paint.Style.FILL)
            canvas.drawRect(
                0.0f,
                0.0f,
                bitmap.getWidth().toFloat(),
                bitmap.getHeight().toFloat(),
                paint
            )
            // DST_IN keeps the already drawn white scaled by the source's alpha, so the result is
            // a white silhouette of the source with its colours dropped.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
            // The silhouette is pushed out by offset to the right, down, left and up, and the
            // original source is drawn over it.
            return drawRadialCopies(bitmap, mask, offset, 4, 1)
        }

        @JvmStatic
        fun drawRadialCopiesDefault(bitmap: Bitmap, material: Bitmap, offset: Float): Bitmap {
            return drawRadialCopies(bitmap, material, offset, 4, 1)
        }

        @JvmStatic
        fun ServicesBottomSheet(
            uiState: HomeUiState,
            onDismissRequest: Function0,
            onServiceClick: Function1,
            composer: Composer,
            changed: Int
        ) {
            // Each parameter owns a three-bit slot in changed and dirty: uiState 0xe,
            // onDismissRequest 0x70, onServiceClick 0x380. A slot the caller left at 0 is filled
            // by asking the composer, 4 for changed and 2 for the same, shifted into that slot.
            composer.startRestartGroup(126681365)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(uiState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onDismissRequest)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onServiceClick)) 256 else 128)
            }
            // 0x93 picks the low bit of each slot plus bit 0, and 146 (2 + 16 + 128) means every
            // argument reported unchanged. A changed uiState puts 4 in its slot, dirty becomes
            // 148, the mask leaves 144, and the body runs again.
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The sheet controller comes from a composition local, so the effect below follows
                // whichever controller is provided higher in the tree.
                val sheetController = composer.consume(HomeLocals.sheetController) as SheetController
                // ((dirty shr 3) and 0xe) moves onDismissRequest's slot from 0x70 into the first
                // slot of the sheet call, where that same lambda is passed.
                BottomSheets.modalBottomSheet(
                    onDismissRequest, null, BottomSheets.rememberSheetState(6, 2, composer, true), 0.0f, null,
                    ColorUtil.copy(ColorUtil.black, 0.99f, 14), 0L, 0.0f, 0L, null, HomeComposables.sheetDragHandle,
                    null,
                    ComposableLambdas.create(912165938, ServiceSheetContent(uiState, onDismissRequest, onServiceClick, 0), composer),
                    composer, ((dirty shr 3) and 0xe) or 0x30000, 384, 3034
                )
                val unit = UnitValue.INSTANCE
                composer.startReplaceGroup(-637595375)
                val controllerChanged = composer.changed(sheetController)
                var effect = composer.rememberedValue()
                // The effect object is rebuilt when the controller changes, or on first
                // composition while the slot still holds the EMPTY marker.
                if (controllerChanged || effect === Composers.EMPTY) {
                    effect = SheetEffect(sheetController, null)
                    composer.updateRememberedValue(effect)
                }
                val block = effect as Function2
                composer.endGroup(false)
                // The key passed here is the constant Unit, so a new controller only swaps the
                // remembered block; the key itself never changes.
                RuntimeOps.launchedEffect(unit, composer, block)
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            // A null scope means nothing read here can invalidate this call; otherwise the scope
            // gets a HomeDialogRestart carrying the same arguments and the original changed bits.
            if (scope != null) {
                scope.updateBlock = HomeDialogRestart(uiState, onDismissRequest, onServiceClick, changed, 5, false)
            }
        }

        @JvmStatic
        fun awaitResult(
            lifecycle: s_2,
            state: r_2,
            dispatchNeeded: Boolean,
            dispatcher: CoroutineScope,
            block: Function0,
            continuation: Continuation
        ): Any? {
            // The caller's continuation is intercepted and wrapped in a cancellable continuation;
            // the u0_2 object built from state, lifecycle, that continuation and block is what the
            // next step hands on.
            val cancellable = CancellableContinuationImpl(1, SharedHelpers.intercepted(continuation))
            cancellable.initCancellability()
            val observer = u0_2(state, lifecycle, cancellable, block)
            // dispatchNeeded chooses between posting a u1_2 task holding lifecycle and the
            // observer to dispatcher with an empty context, and calling lifecycle.a with the
            // observer on the current thread.
            if (dispatchNeeded) {
                dispatcher.dispatch(EmptyContext.INSTANCE, u1_2(lifecycle, observer, 1))
            } else {
                lifecycle.a(observer)
            }
            // The cancellation handler is attached only after that step and receives the same
            // dispatcher, lifecycle and observer.
            cancellable.invokeOnCancellation(v1_2(dispatcher, lifecycle, observer, 0))
            // getResult reports the continuation's result after all wiring is in place; the Any?
            // it returns goes straight back to the caller.
            val result = cancellable.getResult()
            return result
        }

        @JvmStatic
        fun Pager(
            pagerState: PagerState,
            modifier: Modifier,
            contentPadding: PaddingValues,
            pageSize: PageSize,
            beyondViewportPageCount: Int,
            pageSpacing: Float,
            verticalAlignment: VerticalAlignment,
            flingBehavior: SnapFlingBehavior,
            userScrollEnabled: Boolean,
            reverseLayout: Boolean,
            key: Function1?,
            pageNestedScrollConnection: NestedScrollConnection,
            snapPosition: SnapPosition,
            pageContent: ComposableLambda,
            composer: Composer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Mutable copies so the defaults block can replace passed values and the restart block
            // receives what was actually used.
            var beyondCount = beyondViewportPageCount
            var spacing = pageSpacing
            var scrollEnabled = userScrollEnabled
            var reverse = reverseLayout
            composer.startRestartGroup(1870896258)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(pagerState)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            // The contentPadding (0x180) and pageSize (0xc00) slots are preset to the value 6,
            // which satisfies the skip test below without asking the composer.
            var dirtyA = dirty or 0xd80
            // Bit 0x10 of defaults says beyondViewportPageCount was omitted; its slot (0x6000) is
            // then preset as well and the count becomes 0 in the defaults block.
            val pageCountDefault = 0x10 and defaults
            if (pageCountDefault != 0) {
                dirtyA = dirty or 0x6d80
            } else if ((changed and 0x6000) == 0) {
                dirtyA = dirtyA or (if (composer.changedInt(beyondViewportPageCount)) 16384 else 8192)
            }
            // 0x1b0000 presets the pageSpacing and verticalAlignment slots; 0x400000, the
            // unchanged pattern for flingBehavior's slot, is added only when the caller left that
            // part of changed empty.
            var dirtyB = 0x1b0000 or dirtyA
            if ((0xc00000 and changed) == 0) {
                dirtyB = 0x5b0000 or dirtyA
            }
            // Bit 0x100 of defaults says userScrollEnabled was omitted; its slot is then preset
            // and the value becomes true in the defaults block.
            val scrollDefault = defaults and 0x100
            if (scrollDefault != 0) {
                dirtyB = dirtyB or 0x6000000
            } else if ((0x6000000 and changed) == 0) {
                dirtyB = dirtyB or (if (composer.changedBoolean(userScrollEnabled)) 67108864 else 33554432)
            }
            // reverseLayout's slot 0x70000000 is always preset to 6.
            val dirtyC = dirtyB or 0x30000000
            // In the second word the key slot is preset to 6, pageNestedScrollConnection's gets
            // the unchanged pattern when the caller left it empty, and snapPosition's (0x180) is
            // preset; only pageContent (0xc00) is checked against the composer.
            var dirty1 = (if ((changed1 and 0x30) == 0) changed1 or 0x16 else changed1 or 6) or 0x180
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.changedInstance(pageContent)) 2048 else 1024)
            }
            val padding: PaddingValues
            val size: PageSize
            val alignment: VerticalAlignment
            val fling: SnapFlingBehavior
            val keyProvider: Function1?
            val nestedScroll: NestedScrollConnection
            val snap: SnapPosition
            // 0x12492493 picks the low bit of all ten first-word slots plus bit 0, and 0x493 the
            // four second-word slots; both must show only unchanged or preset values, and the
            // composer must allow skipping.
            if ((dirtyC and 0x12492493) == 306783378 && (dirty1 and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                padding = contentPadding
                size = pageSize
                alignment = verticalAlignment
                fling = flingBehavior
                keyProvider = key
                nestedScroll = pageNestedScrollConnection
                snap = snapPosition
            } else {
                // startDefaults and endDefaults bracket the default computation so the composer
                // can tell whether stored defaults are still valid.
                composer.startDefaults()
                val dirtyD: Int
                val dirty1b: Int
                // Bit 0 of changed set while the composer reports valid defaults keeps the passed
                // values; the flingBehavior slot (0x1c00000) and the pageNestedScrollConnection
                // slot (0x70 of the second word) are then cleared.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    dirtyD = dirtyC and 0xfe3fffff.toInt()
                    dirty1b = dirty1 and 0x70.inv()
                    padding = contentPadding
                    size = pageSize
                    alignment = verticalAlignment
                    fling = flingBehavior
                    keyProvider = key
                    nestedScroll = pageNestedScrollConnection
                    snap = snapPosition
                } else {
                    // This branch overwrites padding, page size, spacing, alignment, key, nested
                    // scroll, snap position and reverseLayout regardless of what was passed; only
                    // beyondCount and scrollEnabled consult their defaults bits.
                    val zero = 0f
                    val defaultPadding = PaddingValuesImpl(zero, zero, zero, zero)
                    size = PageSize.fill
                    beyondCount = if (pageCountDefault != 0) 0 else beyondCount
                    spacing = 0f
                    alignment = Alignments.centerVertically
                    val flingDirty = (dirtyC and 0xe) or 0x30000
                    val snapDistance = PagerSnapDistance()
                    val decay = DecayAnimations.rememberSplineDecay(composer)
                    val threshold: Any = AnimationThresholds.visibilityThreshold
                    val spring = Animations.spring(0.0f, 400.0f, 1f, 1)
                    val density = composer.consume(PlatformLocals.density) as Density
                    val layoutDirection = composer.consume(PlatformLocals.layoutDirection) as LayoutDirection
                    // A slot value of 4 forces a rebuild without asking; 0 (xor 6 gives 6, above
                    // 4) asks composer.changed; 2 and 6 (xor 6 give 4 and 0) count as unchanged.
                    // flingDirty copies pagerState's slot and presets the rest.
                    val flingChanged = ((((flingDirty and 0xe) xor 6) > 4 && composer.changed(pagerState)) || (flingDirty and 6) == 4) or
                        composer.changed(decay) or composer.changed(spring) or composer.changed(snapDistance) or
                        composer.changed(density) or composer.changed(layoutDirection)
                    var rememberedFling = composer.rememberedValue()
                    val empty = Composers.EMPTY
                    // The fling behaviour is rebuilt from a snap layout provider over pagerState
                    // whenever any input changes, including density and layout direction, not only
                    // on first composition.
                    if (flingChanged || rememberedFling === empty) {
                        val layoutInfo = PagerSnapLayoutInfo(pagerState, layoutDirection, 0.5f)
                        val provider = SnapLayoutInfoProvider(pagerState, layoutInfo, snapDistance)
                        val minVelocity = SnapDefaults.minVelocity
                        val created = SnapFlingBehavior(provider, decay, spring)
                        composer.updateRememberedValue(created)
                        rememberedFling = created
                    }
                    fling = rememberedFling as SnapFlingBehavior
                    dirtyD = 0xfe3fffff.toInt() and dirtyC
                    scrollEnabled = if (scrollDefault != 0) true else scrollEnabled
                    val nestedDirty = (dirtyC and 0xe) or 0x1b0
                    // The nested-scroll connection depends only on pagerState and uses the same
                    // slot test.
                    val nestedChanged = (((nestedDirty and 0xe) xor 6) > 4 && composer.changed(pagerState)) || (nestedDirty and 6) == 4
                    var rememberedNested = composer.rememberedValue()
                    if (nestedChanged || rememberedNested === empty) {
                        rememberedNested = PagerNestedScroll(pagerState)
                        composer.updateRememberedValue(rememberedNested)
                    }
                    val pagerNested = rememberedNested as PagerNestedScroll
                    val start = StartSnapPosition.INSTANCE
                    padding = defaultPadding
                    nestedScroll = pagerNested
                    dirty1b = dirty1 and 0x70.inv()
                    snap = start
                    keyProvider = null
                    reverse = false
                }
                composer.endDefaults()
                // The pagerLayout call needs its own slot words in its parameter order: ((dirtyD
                // shr 3) and 0xe) moves modifier's slot from 0x70 to 0xe, since modifier comes
                // first there, and ((dirtyD shl 3) and 0x70) moves pagerState's slot up to 0x70.
                val shifted9 = dirtyD shl 9
                val shifted6 = dirty1b shl 6
                ComposeParts.pagerLayout(
                    modifier, pagerState, padding, reverse, fling, scrollEnabled, beyondCount, spacing, size,
                    nestedScroll, keyProvider, alignment, snap, pageContent, composer,
                    ((dirtyD shr 3) and 0xe) or 0x6000 or ((dirtyD shl 3) and 0x70) or (dirtyD and 0x380) or
                        ((dirtyD shr 18) and 0x1c00) or ((dirtyD shr 6) and 0x380000) or (0x1c00000 and shifted9) or
                        (shifted9 and 0xe000000) or ((dirtyD shl 18) and 0x70000000),
                    ((dirtyD shr 9) and 0x1c00) or (((dirty1b shl 3) and 0x70) or 0x180) or (0xe000 and shifted6) or
                        (shifted6 and 0x70000)
                )
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                // The restart block receives the resolved values but the original changed words
                // and defaults mask, so a restart recomputes defaults the same way.
                scope.updateBlock = PagerRestart(
                    pagerState, modifier, padding, size, beyondCount, spacing, alignment, fling, scrollEnabled,
                    reverse, keyProvider, nestedScroll, snap, pageContent, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun throwSizeUnspecified() {
            throw IllegalStateException("Size is unspecified")
        }

        @JvmStatic
        fun TopServiceCard(
            service: ServiceItem,
            isPair: Boolean,
            onClick: Function1,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            // Slots: service 0xe, isPair 0x70, onClick 0x380, modifier 0x1c00.
            composer.startRestartGroup(368228957)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(service)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedBoolean(isPair)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
            }
            // 1170 is 2 + 16 + 128 + 1024, every slot unchanged. A changed service makes dirty
            // 0x494, the mask leaves 0x490, and the card composes again.
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val black = ColorUtil.black
                val shape = RoundedCorners.of(20f)
                val sized = d_2.c(modifier, 112f)
                val borderWidth = 1f
                val border = Borders.stroke(ColorUtil.copy(black, 0.4f, 14), borderWidth)
                composer.startReplaceGroup(21085553)
                // The click wrapper captures both onClick and service, so it is rebuilt when
                // onClick's slot reads 256 or service's reads 4.
                val clickChanged = (if ((dirty and 0x380) == 256) 1 else 0) or (if ((dirty and 0xe) == 4) 1 else 0)
                var remembered = composer.rememberedValue()
                if (clickChanged != 0 || remembered === Composers.EMPTY) {
                    remembered = ServiceClickAction(onClick, service, 0)
                    composer.updateRememberedValue(remembered)
                }
                val action = remembered as Function0
                composer.endGroup(false)
                Surfaces.clickableSurface(
                    action, sized, false, shape, black, 0L, borderWidth, border, null,
                    ComposableLambdas.create(482268658, ServiceCardContent(0, service, isPair), composer), composer,
                    113270784, 612
                )
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ServiceRestart(service, isPair, onClick, modifier, changed, 3)
            }
        }

        @JvmStatic
        fun intBoxToRect(box: IntBox): Rect {
            return Rect(box.left, box.top, box.right, box.bottom)
        }

        @JvmStatic
        fun LazyList(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            reverseLayout: Boolean,
            isVertical: Boolean,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            beyondBoundsItemCount: Int,
            horizontalAlignment: HorizontalAlignment?,
            verticalArrangement: VerticalArrangement?,
            verticalAlignment: VerticalAlignment?,
            horizontalArrangement: HorizontalArrangement?,
            content: Function1,
            composer: Composer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            var beyondCount = beyondBoundsItemCount
            // Slots in the first word run modifier, state, contentPadding, reverseLayout,
            // isVertical, flingBehavior, userScrollEnabled, beyondBoundsItemCount,
            // horizontalAlignment and verticalArrangement; the second word holds
            // verticalAlignment, horizontalArrangement and content.
            composer.startRestartGroup(620764179)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(state)) 32 else 16)
            }
            val unchangedFlag = 128
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(contentPadding)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedBoolean(reverseLayout)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedBoolean(isVertical)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(flingBehavior)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.changedBoolean(userScrollEnabled)) 1048576 else 524288)
            }
            // beyondBoundsItemCount's slot (0xc00000) is always preset; each alignment or
            // arrangement slot is preset to 6 when its defaults bit (0x100, 0x200, 0x400, 0x800)
            // is set.
            var dirtyA = dirty or 0xc00000
            val alignmentDefault = defaults and 0x100
            if (alignmentDefault != 0) {
                dirtyA = dirty or 0x6c00000
            } else if ((changed and 0x6000000) == 0) {
                dirtyA = dirtyA or (if (composer.changed(horizontalAlignment)) 67108864 else 33554432)
            }
            val arrangementDefault = defaults and 0x200
            if (arrangementDefault != 0) {
                dirtyA = dirtyA or 0x30000000
            } else if ((changed and 0x30000000) == 0) {
                dirtyA = dirtyA or (if (composer.changed(verticalArrangement)) 536870912 else 268435456)
            }
            val verticalAlignmentDefault = defaults and 0x400
            var dirty1: Int
            if (verticalAlignmentDefault != 0) {
                dirty1 = changed1 or 6
            } else if ((changed1 and 6) == 0) {
                dirty1 = changed1 or (if (composer.changed(verticalAlignment)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            val horizontalArrangementDefault = defaults and 0x800
            if (horizontalArrangementDefault != 0) {
                dirty1 = dirty1 or 0x30
            } else if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.changed(horizontalArrangement)) 32 else 16)
            }
            val dirty1b = if ((changed1 and 0x180) == 0) dirty1 or (if (composer.changedInstance(content)) 256 else unchangedFlag) else dirty1
            val hAlignment: HorizontalAlignment?
            val vArrangement: VerticalArrangement?
            val vAlignment: VerticalAlignment?
            val hArrangement: HorizontalArrangement?
            if ((dirtyA and 0x12492493) == 306783378 && (dirty1b and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                hAlignment = horizontalAlignment
                vArrangement = verticalArrangement
                vAlignment = verticalAlignment
                hArrangement = horizontalArrangement
            } else {
                // Defaulted alignments and arrangements become null and are passed on as null to
                // the measure policy.
                var hArr: HorizontalArrangement? = null
                val hAlign: HorizontalAlignment?
                if (alignmentDefault != 0) {
                    hAlign = null
                } else {
                    hAlign = horizontalAlignment
                }
                val vArr: VerticalArrangement?
                if (arrangementDefault != 0) {
                    vArr = null
                } else {
                    vArr = verticalArrangement
                }
                val vAl: VerticalAlignment?
                if (verticalAlignmentDefault != 0) {
                    vAl = null
                } else {
                    vAl = verticalAlignment
                }
                if (horizontalArrangementDefault == 0) {
                    hArr = horizontalArrangement
                }
                val stateDirty = (dirtyA shr 3) and 0xe
                val providerDirty = stateDirty or ((dirty1b shr 3) and 0x70)
                // content is wrapped in an updated state so the derived states below read the
                // latest lambda without being rebuilt when it changes.
                val latestContent = RuntimeOps.rememberUpdatedState(content, composer)
                val stateChanged = (((providerDirty and 0xe) xor 6) > 4 && composer.changed(state)) || (providerDirty and 6) == 4
                var rememberedProvider = composer.rememberedValue()
                val empty = Composers.EMPTY
                // The item provider is rebuilt only when state's slot says so; both counters start
                // at Int.MAX_VALUE.
                if (stateChanged || rememberedProvider === empty) {
                    val counts = ItemCounts()
                    counts.first = RuntimeOps.mutableIntStateOf(Int.MAX_VALUE)
                    counts.second = RuntimeOps.mutableIntStateOf(Int.MAX_VALUE)
                    val stateClass = StateValue::class.java
                    val policy = RuntimeMarker.referentialPolicy
                    // Two derived states chain: the first derives from the latest content, the
                    // second combines it with state and the counters, both under the referential
                    // policy.
                    val intervalState = RuntimeOps.derivedStateOf(policy, m0_2(latestContent, 1))
                    val providerState = RuntimeOps.derivedStateOf(policy, ItemRangeCalculation(intervalState, state, counts, 2))
                    // The provider is a reference to providerState's value getter, so each read
                    // goes through the derived state rather than a captured result.
                    rememberedProvider = ItemProviderReference(0, 0, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composer.updateRememberedValue(rememberedProvider)
                }
                val itemProvider = rememberedProvider as PropertyRef
                // semanticDirty pairs state's slot with isVertical's, moved from 0xe000 down to
                // 0x70 by shr 9.
                val semanticDirty = stateDirty or ((dirtyA shr 9) and 0x70)
                val semanticStateChanged = (((semanticDirty and 0xe) xor 6) > 4 && composer.changed(state)) || (semanticDirty and 6) == 4
                val semanticChanged = ((((semanticDirty and 0x70) xor 0x30) > 32 && composer.changedBoolean(isVertical)) || (semanticDirty and 0x30) == 32) or
                    semanticStateChanged
                var rememberedSemantic = composer.rememberedValue()
                if (semanticChanged || rememberedSemantic === empty) {
                    rememberedSemantic = ListSemanticState(state, isVertical, 0)
                    composer.updateRememberedValue(rememberedSemantic)
                }
                val semanticState = rememberedSemantic as z0_2
                // The coroutine scope is remembered with no key, so it lives as long as this call
                // stays in the composition.
                var rememberedScope = composer.rememberedValue()
                if (rememberedScope === empty) {
                    val launchScope = RuntimeOps.createCompositionScope(composer)
                    val holder = ScopeHolder(launchScope)
                    composer.updateRememberedValue(holder)
                    rememberedScope = holder
                }
                val coroutineScope = (rememberedScope as ScopeHolder).scope
                val graphicsContext = composer.consume(PlatformLocals.graphicsContext) as GraphicsContext
                val notInspecting = !(composer.consume(PlatformLocals.inspectionMode) as Boolean)
                val shifted6 = dirtyA shr 6
                val shifted21 = dirty1b shl 21
                // policyDirty regathers the slots the measure policy depends on; for example
                // horizontalAlignment's slot 0xe000000 shifted right by 6 lands in 0x380000, where
                // the check below reads it, and verticalAlignment's 0xe from the second word
                // shifted left by 21 lands in 0x1c00000.
                val policyDirty = (dirtyA and 0xfff0) or (shifted6 and 0x70000) or (shifted6 and 0x380000) or
                    (shifted21 and 0x1c00000) or (shifted21 and 0xe000000) or (dirtyA and 0x70000000)
                val scrollDirty = dirtyA and 0x1c00
                val policyChanged = ((((policyDirty and 0x70) xor 0x30) > 32 && composer.changed(state)) || (policyDirty and 0x30) == 32) or
                    ((((policyDirty and 0x380) xor 0x180) > 256 && composer.changed(contentPadding)) || (policyDirty and 0x180) == 256) or
                    ((((policyDirty and 0x1c00) xor 0xc00) > 2048 && composer.changedBoolean(reverseLayout)) || (policyDirty and 0xc00) == 2048) or
                    ((((0xe000 and policyDirty) xor 0x6000) > 16384 && composer.changedBoolean(isVertical)) || (policyDirty and 0x6000) == 16384) or
                    ((((policyDirty and 0x380000) xor 0x180000) > 1048576 && composer.changed(hAlign)) || (policyDirty and 0x180000) == 1048576) or
                    ((((policyDirty and 0x1c00000) xor 0xc00000) > 8388608 && composer.changed(vAl)) || (policyDirty and 0xc00000) == 8388608) or
                    ((((policyDirty and 0xe000000) xor 0x6000000) > 67108864 && composer.changed(hArr)) || (policyDirty and 0x6000000) == 67108864)
                val arrangementChanged: Boolean
                // The same rebuild test, written in negated form, for verticalArrangement's slot
                // 0x70000000.
                if ((((policyDirty and 0x70000000) xor 0x30000000) <= 536870912 || !composer.changed(vArr)) && (policyDirty and 0x30000000) != 536870912) {
                    arrangementChanged = false
                } else {
                    arrangementChanged = true
                }
                // Besides the arguments, a new graphics context or a change of inspection mode
                // also rebuilds the measure policy.
                val measureChanged = policyChanged or arrangementChanged or composer.changed(graphicsContext) or composer.changedBoolean(notInspecting)
                var rememberedPolicy = composer.rememberedValue()
                if (!measureChanged && rememberedPolicy !== empty) {
                    hArrangement = hArr
                    hAlignment = hAlign
                    vAlignment = vAl
                    vArrangement = vArr
                } else {
                    vArrangement = vArr
                    hArrangement = hArr
                    hAlignment = hAlign
                    vAlignment = vAl
                    val measurePolicy = ListMeasurePolicy(
                        state, isVertical, contentPadding, reverseLayout, itemProvider, vArr, hArr, notInspecting, 0,
                        coroutineScope, graphicsContext, hAlign, vAl
                    )
                    composer.updateRememberedValue(measurePolicy)
                    rememberedPolicy = measurePolicy
                }
                val measure = rememberedPolicy as Function2
                // isVertical alone picks the orientation passed to the semantics, beyond-bounds
                // and scrollable modifiers.
                val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
                // The chain starts with the caller's modifier, then state's remeasurement and
                // await-layout modifiers, then v_2.n with the provider, semantics state and
                // orientation.
                val semanticsModifier = v_2.n(
                    modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier), itemProvider,
                    semanticState, orientation, userScrollEnabled, reverseLayout
                )
                val beyondDirty = stateDirty or ((dirtyA shr 18) and 0x70)
                val beyondChanged = ((((beyondDirty and 0xe) xor 6) > 4 && composer.changed(state)) || (beyondDirty and 6) == 4) or
                    (((beyondDirty and 0x70) xor 0x30) > 32 && composer.changedInt(0))
                var rememberedBeyond = composer.rememberedValue()
                if (beyondChanged || rememberedBeyond === empty) {
                    rememberedBeyond = ListBeyondBoundsState(state, 0)
                    composer.updateRememberedValue(rememberedBeyond)
                }
                val beyondState = rememberedBeyond as ListBeyondBoundsState
                val layoutDirection = composer.consume(PlatformLocals.layoutDirection) as LayoutDirection
                // The outermost call receives the item provider, the full modifier chain with item
                // animation and scrolling attached, state's prefetch state and the remembered
                // measure policy.
                v_2.a(
                    itemProvider,
                    Scrolling.scrollable(
                        v_2.m(
                            semanticsModifier, beyondState, state.beyondBoundsInfo, reverseLayout, layoutDirection,
                            orientation, userScrollEnabled, composer, 0x200 or scrollDirty or (dirtyA and 0x380000)
                        ).then(state.itemAnimator.modifier),
                        state, orientation, userScrollEnabled, reverseLayout, flingBehavior, state.interactionSource,
                        null, composer, 64
                    ),
                    state.prefetchState, measure, composer, 0
                )
                beyondCount = 0
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LazyListRestart(
                    modifier, state, contentPadding, reverseLayout, isVertical, flingBehavior, userScrollEnabled,
                    beyondCount, hAlignment, vArrangement, vAlignment, hArrangement, content, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun boxToRect(box: FloatRect): Rect {
            // toInt truncates toward zero, so 3.9 becomes 3 and -0.5 becomes 0; the Rect can come
            // out smaller than the float box.
            return Rect(box.left.toInt(), box.top.toInt(), box.right.toInt(), box.bottom.toInt())
        }

        @JvmStatic
        fun LottieAnimation(
            composition: k_2?,
            progress: Function0,
            modifier: Modifier,
            outlineMasksAndMattes: Boolean,
            applyOpacityToLayers: Boolean,
            enableMergePaths: Boolean,
            renderMode: j0_2?,
            maintainOriginalImageBounds: Boolean,
            alignment: Alignment?,
            contentScale: ContentScale,
            clipToCompositionBounds: Boolean,
            clipTextToBoundingBox: Boolean,
            dynamicProperties: Map<*, *>?,
            asyncUpdates: com.airbnb.lottie.a_2?,
            composer: Composer,
            changed: Int,
            changed1: Int
        ) {
            // Render mode and async updates use AUTOMATIC, alignment is Alignments.center, and the
            // drawer and restart blocks receive the fixed flags shown rather than the matching
            // parameters.
            composer.startRestartGroup(-904209850)
            val defaultRenderMode = j0_2.AUTOMATIC
            val center = Alignments.center
            val defaultAsyncUpdates = com.airbnb.lottie.a_2.AUTOMATIC
            composer.startReplaceableGroup(-492369756)
            var rememberedDrawable = composer.rememberedValue()
            val empty = Composers.EMPTY
            // The drawable and matrix are created once with no key and reused across
            // recompositions.
            if (rememberedDrawable === empty) {
                rememberedDrawable = a0_2()
                composer.updateRememberedValue(rememberedDrawable)
            }
            composer.endGroup(false)
            val drawable = rememberedDrawable as a0_2
            composer.startReplaceableGroup(-492369756)
            var rememberedMatrix = composer.rememberedValue()
            if (rememberedMatrix === empty) {
                rememberedMatrix = Matrix()
                composer.updateRememberedValue(rememberedMatrix)
            }
            composer.endGroup(false)
            val matrix = rememberedMatrix as Matrix
            composer.startReplaceableGroup(1157296644)
            val compositionChanged = composer.changed(composition)
            var rememberedState = composer.rememberedValue()
            // The layer state starts at null and is recreated whenever composition changes, so a
            // new composition starts with a fresh null value.
            if (compositionChanged || rememberedState === empty) {
                rememberedState = RuntimeOps.mutableStateOf(null, RuntimeMarker.structuralPolicy)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endGroup(false)
            val layerState = rememberedState as MutableState
            composer.startReplaceableGroup(185151897)
            // Drawing needs a non-null composition whose b() is non-zero; otherwise an empty box
            // holds the modifier's space. The group opened just above is closed in both branches:
            // before drawing here, after the box below.
            if (composition != null && composition.b() != 0.0f) {
                composer.endGroup(false)
                val bounds = composition.k
                val width = bounds.width()
                val height = bounds.height()
                // The canvas is sized from composition.k's width and height, and the drawer gets
                // those bounds with contentScale, the shared matrix and drawable, progress and the
                // layer state.
                Canvases.canvas(
                    modifier.then(LottieAnimationSizeElement(width, height)),
                    LottieDrawer(
                        bounds, contentScale, center, matrix, drawable, false, defaultRenderMode, defaultAsyncUpdates,
                        composition, null, false, false, false, true, false, progress, layerState
                    ),
                    composer, 0
                )
                val scope: RecomposeScope? = composer.endRestartGroup()
                if (scope != null) {
                    // Both restart blocks pass the same fixed values; only the last argument, 1
                    // here and 0 on the empty path, differs.
                    scope.updateBlock = LottieRestart(
                        composition, progress, modifier, false, false, false, defaultRenderMode, false, center,
                        contentScale, true, false, null, defaultAsyncUpdates, changed, changed1, 1
                    )
                }
                return
            }
            // (changed shr 6) and 0xe moves modifier's slot from 0x380 into the box's first slot.
            BoxLayout.emptyBox(modifier, composer, (changed shr 6) and 0xe)
            composer.endGroup(false)
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LottieRestart(
                    composition, progress, modifier, false, false, false, defaultRenderMode, false, center,
                    contentScale, true, false, null, defaultAsyncUpdates, changed, changed1, 0
                )
            }
        }

        @JvmStatic
        fun boxToRectF(box: FloatRect): RectF {
            return RectF(box.left, box.top, box.right, box.bottom)
        }

        @JvmStatic
        fun ServiceGridItem(
            service: ServiceItem,
            onClick: Function1,
            modifier: Modifier,
            contentPadding: PaddingValues,
            composer: Composer,
            changed: Int
        ) {
            // Slots: service 0xe, onClick 0x70, modifier 0x380, contentPadding 0x1c00.
            composer.startRestartGroup(1884233742)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(service)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(contentPadding)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(484445957)
                val serviceDirty = dirty and 0xe
                // The wrapper captures onClick and service, so it is rebuilt when service's slot
                // reads 4 or onClick's reads 32.
                val clickChanged = (if (serviceDirty == 4) 1 else 0) or (if ((dirty and 0x70) == 32) 1 else 0)
                var remembered = composer.rememberedValue()
                if (clickChanged != 0 || remembered === Composers.EMPTY) {
                    remembered = ServiceClickAction(onClick, service, 1)
                    composer.updateRememberedValue(remembered)
                }
                val action = remembered as Function0
                composer.endGroup(false)
                val clickable = androidx.compose.foundation.a_2.e(modifier, false, null, action, 7)
                val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                val boxKey = composer.compoundKeyHash
                val boxLocals = composer.currentLocals()
                val boxModifier = h_2.E(clickable, composer)
                val constructor = UiNodeSetters.constructor
                // Layout nodes are emitted by hand: startNode, create when inserting or reuse
                // otherwise, then set measure policy, locals, key hash and modifier in that order;
                // each node is closed later by endGroup(true).
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                RuntimeOps.updateNode(boxPolicy, composer, setMeasurePolicy)
                val setLocals = UiNodeSetters.setLocals
                RuntimeOps.updateNode(boxLocals, composer, setLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                // The key hash is written only on insertion or when the stored value differs,
                // sparing an update on passes where nothing moved.
                if (composer.inserting || composer.rememberedValue() != boxKey) {
                    GroupHelpers.updateKeyHash(boxKey, composer, boxKey, setKeyHash)
                }
                val setModifier = UiNodeSetters.setModifier
                RuntimeOps.updateNode(boxModifier, composer, setModifier)
                val boxScope = b_2.a
                val root = EmptyModifier.INSTANCE
                // The column is padded by contentPadding and fills the width, centring icon and
                // title horizontally.
                val padded = c_2.f(root, contentPadding)
                val fillWidth = d_2.a
                val columnModifier = padded.then(fillWidth)
                val centerHorizontally = Alignments.centerHorizontally
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentLocals()
                val columnMaterialized = h_2.E(columnModifier, composer)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(columnPolicy, composer, setMeasurePolicy)
                RuntimeOps.updateNode(columnLocals, composer, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    GroupHelpers.updateKeyHash(columnKey, composer, columnKey, setKeyHash)
                }
                RuntimeOps.updateNode(columnMaterialized, composer, setModifier)
                // 0x30 presets ServiceIcon's modifier slot, while serviceDirty passes this call's
                // own service slot through as is.
                ServiceIcon(service, d_2.i(root, 32f), composer, 0x30 or serviceDirty)
                val title = SharedHelpers.stringResource(service.titleRes, composer)
                val style = (composer.consume(TypographyLocal.current) as Typography).labelMedium
                val color = (composer.consume(ColorSchemeLocal.current) as ColorScheme).onSurface
                val weight = FontWeight.semiBold
                val spacing = 8f
                Texts.text(
                    title, c_2.k(root, spacing, spacing, spacing, 0.0f, 8).then(fillWidth), color, 0L, null, weight,
                    null, 0L, null, TextAlign(3), 0L, 2, false, 2, 2, null, style, composer, 196608, 27696, 38360
                )
                // Closes the column node, so the tag below is placed in the box over the column
                // rather than inside it.
                composer.endGroup(true)
                composer.startReplaceGroup(-792738532)
                val none = ComposeLambda.NONE
                val tag = service.tag
                // NONE means no tag; any other value picks its drawable through serviceTagIcon and
                // pins it to the box's top end with padding.
                if (tag != none) {
                    AppImage.image(
                        Painters.painterResource(serviceTagIcon(tag), composer, 0), null,
                        c_2.k(boxScope.a(root, Alignments.topEnd), 6f, spacing, 0.0f, 0.0f, 12), null, null, 0.0f,
                        null, composer, 48, 120
                    )
                }
                composer.endGroup(false)
                // Closes the box node opened first.
                composer.endGroup(true)
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ServiceGridRestart(service, onClick, modifier, contentPadding, changed)
            }
        }

        @JvmStatic
        fun rectToBox(rect: Rect): FloatRect {
            return FloatRect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
        }

        @JvmStatic
        fun TryNowDialog(onTryNowClick: Function0, onDismissRequest: Function0, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1809824947)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(onTryNowClick)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onDismissRequest)) 32 else 16)
            }
            // 0x13 covers the two slots, onTryNowClick 0xe and onDismissRequest 0x70; 18 means
            // both unchanged.
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // ((dirty shr 3) and 0xe) hands onDismissRequest's slot to the first parameter of
                // l_2.g, where that lambda is passed.
                kotlin.jvm.internal.l_2.g(
                    onDismissRequest, DialogProperties(3),
                    ComposableLambdas.create(-1550332522, TryNowContent(onTryNowClick as Any, onDismissRequest as FunctionBase, 0), composer),
                    composer, ((dirty shr 3) and 0xe) or 0x1b0
                )
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = TryNowRestart(onTryNowClick, onDismissRequest, changed, 0)
            }
        }

        @JvmStatic
        fun rectFToBox(rect: RectF): FloatRect {
            return FloatRect(rect.left, rect.top, rect.right, rect.bottom)
        }

        @JvmStatic
        fun PassportTemplateItem(
            modifier: Modifier,
            template: PassportTemplate,
            enabled: Boolean,
            callback: Function1,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var isEnabled = enabled
            composer.startRestartGroup(473306150)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(template)) 32 else 16)
            }
            // Bit 4 of defaults says enabled was omitted; its slot is then preset and the value
            // becomes true.
            val enabledDefault = defaults and 4
            if (enabledDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedBoolean(enabled)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(callback)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val one = 1
                if (enabledDefault != 0) {
                    isEnabled = true
                }
                composer.startReplaceGroup(1102018092)
                // Two boolean states, one starting true and one false, are created once with no
                // keys and handed to the card content, so they survive recomposition of this item.
                var rememberedFirst = composer.rememberedValue()
                val empty = Composers.EMPTY
                val policy = RuntimeMarker.structuralPolicy
                if (rememberedFirst === empty) {
                    rememberedFirst = RuntimeOps.mutableStateOf(true, policy)
                    composer.updateRememberedValue(rememberedFirst)
                }
                val firstState = rememberedFirst as MutableState
                var rememberedSecond = ComposerHelpers.endAndStartReplace(composer, false, 1102020077)
                if (rememberedSecond === empty) {
                    rememberedSecond = RuntimeOps.mutableStateOf(false, policy)
                    composer.updateRememberedValue(rememberedSecond)
                }
                val secondState = rememberedSecond as MutableState
                composer.endGroup(false)
                composer.startReplaceGroup(1102023161)
                // The wrapper captures callback and template, so it is rebuilt when callback's
                // slot reads 2048 or template's reads 32.
                val clickChanged = (if ((dirty and 0x1c00) == 2048) 1 else 0) or (if ((dirty and 0x70) != 32) 0 else one)
                var rememberedClick = composer.rememberedValue()
                if (clickChanged != 0 || rememberedClick === empty) {
                    rememberedClick = TemplateClick(callback, template, 0)
                    composer.updateRememberedValue(rememberedClick)
                }
                val action = rememberedClick as Function0
                composer.endGroup(false)
                val clickable = androidx.compose.foundation.a_2.e(modifier, false, null, action, 7)
                val shape = RoundedCorners.of(16f)
                val colors = SharedHelpers.cardColors(ColorUtil.black, composer, 6)
                val elevation = SharedHelpers.cardElevation(2f, 62)
                val content = TemplateItemContent(template, callback, isEnabled, secondState, firstState)
                Cards.card(clickable, shape, colors, elevation, null, ComposableLambdas.create(-411470220, content, composer), composer, 196608, 16)
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                // The restart keeps isEnabled after defaulting but also the original defaults
                // mask, which forces it to true again on restart when enabled was omitted.
                scope.updateBlock = TemplateItemRestart(modifier, template, isEnabled, callback, changed, defaults)
            }
        }

        @JvmStatic
        fun createExtras(bundle: Bundle, owner: s1_2): CreationExtras? {
            // An empty bundle yields null without touching owner.
            val empty = bundle.keySet().isEmpty()
            var extras: CreationExtras? = null
            var candidate: Any? = null
            if (!empty) {
                var outcome: Any
                try {
                    val mutableExtras = MutableCreationExtras(0)
                    outcome = mutableExtras
                    val entries = mutableExtras.entries
                    // Three entries go in under the g1_2 keys: the bundle, then owner twice, the
                    // second time cast to SavedStateOwner.
                    entries.put(g1_2.c, bundle)
                    entries.put(g1_2.b, owner)
                    entries.put(g1_2.a, owner as SavedStateOwner)
                } catch (e: Throwable) {
                    // Any throwable, including a failed cast of owner, goes to p_2.l; when the
                    // outcome is a ResultFailure the candidate stays null and so does the result.
                    outcome = p_2.l(e)
                }
                if (outcome !is ResultFailure) {
                    candidate = outcome
                }
                extras = candidate as CreationExtras?
                candidate = extras
            }
            return extras
        }

        @JvmStatic
        fun ExpandableServices(
            expanded: Boolean,
            onExpendCollapseClick: Function0,
            uiState: HomeUiState,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1610902190)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedBoolean(expanded)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onExpendCollapseClick)) 32 else 16)
            }
            // The modifier slot (0xc00) is always preset, so only expanded, the click lambda and
            // uiState decide whether the body is skipped.
            val dirtyAll = (if ((changed and 0x180) == 0) dirty or (if (composer.changed(uiState)) 256 else 128) else dirty) or 0xc00
            val resultModifier: Modifier
            if ((dirtyAll and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                resultModifier = modifier
            } else {
                val root = EmptyModifier.INSTANCE
                val fillWidth = d_2.a
                val centerHorizontally = Alignments.centerHorizontally
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentLocals()
                val columnModifier = h_2.E(fillWidth, composer)
                val constructor = UiNodeSetters.constructor
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                RuntimeOps.updateNode(columnPolicy, composer, setMeasurePolicy)
                val setLocals = UiNodeSetters.setLocals
                RuntimeOps.updateNode(columnLocals, composer, setLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    GroupHelpers.updateKeyHash(columnKey, composer, columnKey, setKeyHash)
                }
                val setModifier = UiNodeSetters.setModifier
                RuntimeOps.updateNode(columnModifier, composer, setModifier)
                val topServices = uiState.topServices
                // getOrNull tolerates fewer than three top services; each missing one simply
                // leaves its card out of the row.
                val firstService = ListUtil.getOrNull(0, topServices) as ServiceItem?
                val secondService = ListUtil.getOrNull(1, topServices) as ServiceItem?
                val thirdService = ListUtil.getOrNull(2, topServices) as ServiceItem?
                val clickHandler = composer.consume(HomeLocals.clickHandler) as ServiceClickHandler
                val start = Arrangements.start
                val top = Alignments.top
                val topRowPolicy = RowLayout.measurePolicy(start, top, composer, 0)
                val topRowKey = composer.compoundKeyHash
                val topRowLocals = composer.currentLocals()
                val topRowModifier = h_2.E(root, composer)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(topRowPolicy, composer, setMeasurePolicy)
                RuntimeOps.updateNode(topRowLocals, composer, setLocals)
                if (composer.inserting || composer.rememberedValue() != topRowKey) {
                    GroupHelpers.updateKeyHash(topRowKey, composer, topRowKey, setKeyHash)
                }
                RuntimeOps.updateNode(topRowModifier, composer, setModifier)
                val edge = 12f
                o_2.b(d_2.m(root, edge), composer)
                composer.startReplaceGroup(1017662520)
                val empty = Composers.EMPTY
                if (firstService != null) {
                    // isPair is true only when exactly two top services exist, and every card in
                    // the row gets that same flag.
                    val isPair = topServices.size == 2
                    composer.startReplaceGroup(1031064530)
                    val handlerChanged = composer.changedInstance(clickHandler)
                    var remembered = composer.rememberedValue()
                    if (handlerChanged || remembered === empty) {
                        remembered = ServiceClick(clickHandler, 8)
                        composer.updateRememberedValue(remembered)
                    }
                    val click = remembered as Function1
                    composer.endGroup(false)
                    TopServiceCard(firstService, isPair, click, RowWeights.fill(fillWidth), composer, 0)
                }
                composer.endGroup(false)
                composer.startReplaceGroup(1017675697)
                if (secondService != null) {
                    o_2.b(d_2.m(root, 8f), composer)
                    val isPair = topServices.size == 2
                    composer.startReplaceGroup(1031079474)
                    val handlerChanged = composer.changedInstance(clickHandler)
                    var remembered = composer.rememberedValue()
                    if (handlerChanged || remembered === empty) {
                        remembered = ServiceClick(clickHandler, 9)
                        composer.updateRememberedValue(remembered)
                    }
                    val click = remembered as Function1
                    composer.endGroup(false)
                    TopServiceCard(secondService, isPair, click, RowWeights.fill(fillWidth), composer, 0)
                }
                composer.endGroup(false)
                composer.startReplaceGroup(1017690598)
                if (thirdService != null) {
                    o_2.b(d_2.m(root, 8f), composer)
                    val isPair = topServices.size == 2
                    composer.startReplaceGroup(1031094034)
                    val handlerChanged = composer.changedInstance(clickHandler)
                    var remembered = composer.rememberedValue()
                    if (handlerChanged || remembered === empty) {
                        remembered = ServiceClick(clickHandler, 10)
                        composer.updateRememberedValue(remembered)
                    }
                    val click = remembered as Function1
                    composer.endGroup(false)
                    TopServiceCard(thirdService, isPair, click, RowWeights.fill(fillWidth), composer, 0)
                }
                composer.endGroup(false)
                o_2.b(d_2.m(root, edge), composer)
                composer.endGroup(true)
                o_2.b(d_2.c(root, edge), composer)
                val configuration = composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration
                composer.startReplaceGroup(-623160126)
                val configurationChanged = composer.changed(configuration)
                var rememberedWidth = composer.rememberedValue()
                if (configurationChanged || rememberedWidth === empty) {
                    // Cell width is (screenWidthDp - 16) / 4 in integer dp, remembered per
                    // configuration; a 360 dp screen gives 344 / 4 = 86, and 411 gives 395 / 4 =
                    // 98 with the remainder dropped.
                    val cellWidth = ((configuration.screenWidthDp - 16) / 4).toFloat()
                    rememberedWidth = Dp(cellWidth)
                    composer.updateRememberedValue(rememberedWidth)
                }
                val itemWidth = (rememberedWidth as Dp).value
                composer.endGroup(false)
                val firstRowPolicy = RowLayout.measurePolicy(start, top, composer, 0)
                val firstRowKey = composer.compoundKeyHash
                val firstRowLocals = composer.currentLocals()
                val firstRowModifier = h_2.E(root, composer)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(firstRowPolicy, composer, setMeasurePolicy)
                RuntimeOps.updateNode(firstRowLocals, composer, setLocals)
                if (composer.inserting || composer.rememberedValue() != firstRowKey) {
                    GroupHelpers.updateKeyHash(firstRowKey, composer, firstRowKey, setKeyHash)
                }
                RuntimeOps.updateNode(firstRowModifier, composer, setModifier)
                composer.startReplaceGroup(1017714079)
                val services = uiState.services
                // The first grid row shows at most the first four services.
                for (service in ListUtil.take(services, 4) as List<ServiceItem>) {
                    composer.startReplaceGroup(1031114002)
                    val handlerChanged = composer.changedInstance(clickHandler)
                    var remembered = composer.rememberedValue()
                    if (handlerChanged || remembered === empty) {
                        remembered = ServiceClick(clickHandler, 5)
                        composer.updateRememberedValue(remembered)
                    }
                    val click = remembered as Function1
                    composer.endGroup(false)
                    // 3072 presets ServiceGridItem's contentPadding slot (0x1c00) and leaves the
                    // others for it to check.
                    ServiceGridItem(service, click, d_2.m(root, itemWidth), c_2.a(1f, 0.0f, 16), composer, 3072)
                }
                composer.endGroup(false)
                composer.endGroup(true)
                val secondRowPolicy = RowLayout.measurePolicy(Arrangements.start, top, composer, 0)
                val secondRowKey = composer.compoundKeyHash
                val secondRowLocals = composer.currentLocals()
                val secondRowModifier = h_2.E(root, composer)
                val rowConstructor = UiNodeSetters.constructor
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(secondRowPolicy, composer, UiNodeSetters.setMeasurePolicy)
                RuntimeOps.updateNode(secondRowLocals, composer, UiNodeSetters.setLocals)
                val rowKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != secondRowKey) {
                    GroupHelpers.updateKeyHash(secondRowKey, composer, secondRowKey, rowKeyHash)
                }
                RuntimeOps.updateNode(secondRowModifier, composer, UiNodeSetters.setModifier)
                composer.startReplaceGroup(1017726399)
                // The second row shows services 4 to 6, so uiState.services must hold at least
                // seven entries or subList throws; the toggle takes the fourth cell.
                for (service in services.subList(4, 7) as List<ServiceItem>) {
                    composer.startReplaceGroup(1031126322)
                    val handlerChanged = composer.changedInstance(clickHandler)
                    var remembered = composer.rememberedValue()
                    if (handlerChanged || remembered === empty) {
                        remembered = ServiceClick(clickHandler, 6)
                        composer.updateRememberedValue(remembered)
                    }
                    val click = remembered as Function1
                    composer.endGroup(false)
                    ServiceGridItem(service, click, d_2.m(root, itemWidth), c_2.a(1f, 0.0f, 16), composer, 3072)
                }
                composer.endGroup(false)
                // hiddenCount is services.size - 7, the count ExtraServicesGrid lays out. The slot
                // argument keeps expanded's bits and shifts the click lambda's from 0x70 to 0x380,
                // CollapseToggle's onClick slot; hiddenCount and modifier slots stay 0 so the
                // composer is asked.
                CollapseToggle(
                    expanded, services.size - 7, onExpendCollapseClick, d_2.m(root, itemWidth), composer,
                    (dirtyAll and 0xe) or ((dirtyAll shl 3) and 0x380)
                )
                composer.endGroup(true)
                composer.endGroup(true)
                resultModifier = root
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ServiceRestart(expanded, onExpendCollapseClick, uiState, resultModifier, changed, 2)
            }
        }

        @JvmStatic
        fun pageBound(value: p_2, kind: BoundKind): Int {
            val bound: Int
            // A FixedBound returns its own value; otherwise ordinal 0 gives Int.MIN_VALUE, ordinal
            // 1 gives Int.MAX_VALUE, and any other ordinal throws.
            if (value is FixedBound) {
                bound = value.value
            } else {
                val ordinal = kind.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw androidx.datastore.preferences.protobuf.k1_2(false, 6)
                    }
                    bound = Int.MAX_VALUE
                } else {
                    bound = Int.MIN_VALUE
                }
            }
            return bound
        }

        @JvmStatic
        fun ExtraServicesGrid(uiState: HomeUiState, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(-317836187)
            val resultModifier: Modifier
            // The modifier slot is forced to 0x30, so the 0x13 mask reduces to uiState's slot
            // reading unchanged and bit 0 clear.
            if ((((if ((changed and 6) == 0) (if (composer.changed(uiState)) 4 else 2) or changed else changed) or 0x30) and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                resultModifier = modifier
            } else {
                resultModifier = EmptyModifier.INSTANCE
                val services = uiState.services
                // Takes the services after the first seven, the ones ExpandableServices does not
                // place in its two rows.
                val list = ListUtil.takeLast(services.size - 7, services)
                val configuration = composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration
                composer.startReplaceGroup(-921144670)
                val configurationChanged = composer.changed(configuration)
                var rememberedWidth = composer.rememberedValue()
                val empty = Composers.EMPTY
                // Same cell width rule as ExpandableServices, so both grids use equal columns.
                if (configurationChanged || rememberedWidth === empty) {
                    val cellWidth = ((configuration.screenWidthDp - 16) / 4).toFloat()
                    rememberedWidth = Dp(cellWidth)
                    composer.updateRememberedValue(rememberedWidth)
                }
                val itemWidth = (rememberedWidth as Dp).value
                composer.endGroup(false)
                val columnModifier = c_2.i(d_2.a, 8f, 0.0f, 2)
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentLocals()
                val columnMaterialized = h_2.E(columnModifier, composer)
                val constructor = UiNodeSetters.constructor
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(columnPolicy, composer, UiNodeSetters.setMeasurePolicy)
                RuntimeOps.updateNode(columnLocals, composer, UiNodeSetters.setLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    GroupHelpers.updateKeyHash(columnKey, composer, columnKey, setKeyHash)
                }
                RuntimeOps.updateNode(columnMaterialized, composer, UiNodeSetters.setModifier)
                // four services per row
                val rowCount = (list.size + 3) / 4
                // Rows round up: 9 remaining services give (9 + 3) / 4 = 3 rows, the last holding
                // one; no remaining services give 0 rows and an empty column.
                composer.startReplaceGroup(-1031932083)
                val rows = Cards.rangeUntil(0, rowCount).iterator()
                while (rows.hasMore) {
                    val row = rows.nextInt()
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.start, Alignments.top, composer, 0)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = h_2.E(resultModifier, composer)
                    val rowConstructor = UiNodeSetters.constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(rowConstructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeOps.updateNode(rowPolicy, composer, UiNodeSetters.setMeasurePolicy)
                    RuntimeOps.updateNode(rowLocals, composer, UiNodeSetters.setLocals)
                    val rowKeyHash = UiNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        GroupHelpers.updateKeyHash(rowKey, composer, rowKey, rowKeyHash)
                    }
                    RuntimeOps.updateNode(rowModifier, composer, UiNodeSetters.setModifier)
                    // Row r covers list indices from 4r up to but not including min(4r + 4, size);
                    // with 9 services row 2 covers index 8 only.
                    val max = Math.max(0, row * 4)
                    val min = Math.min(max + 4, list.size)
                    composer.startReplaceGroup(6471868)
                    for (service in list.subList(max, min) as List<ServiceItem>) {
                        // The click handler is read from the composition local for every cell, and
                        // each cell keeps its own remembered click wrapper.
                        val clickHandler = composer.consume(HomeLocals.clickHandler) as ServiceClickHandler
                        composer.startReplaceGroup(1118676144)
                        val handlerChanged = composer.changedInstance(clickHandler)
                        var remembered = composer.rememberedValue()
                        if (handlerChanged || remembered === empty) {
                            remembered = ServiceClick(clickHandler, 7)
                            composer.updateRememberedValue(remembered)
                        }
                        val click = remembered as Function1
                        composer.endGroup(false)
                        ServiceGridItem(service, click, d_2.m(resultModifier, itemWidth), c_2.a(1f, 0.0f, 16), composer, 3072)
                    }
                    composer.endGroup(false)
                    composer.endGroup(true)
                }
                composer.endGroup(false)
                composer.endGroup(true)
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ServiceListRestart(uiState, resultModifier, changed, 3)
            }
        }

        @JvmStatic
        fun loadClassOrNull(loader: ClassLoader?, fqName: String): Class<*>? {
            var loaded: Class<*>? = null
            try {
                // initialize = false loads the class without running its static initialisers, and
                // a null loader means the bootstrap loader. Only ClassNotFoundException maps to
                // null; other errors propagate.
                loaded = Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
            }
            return loaded
        }

        @JvmStatic
        fun CollapseToggle(
            expanded: Boolean,
            hiddenCount: Int,
            onClick: Function0,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            // Slots: expanded 0xe, hiddenCount 0x70, onClick 0x380, modifier 0x1c00.
            composer.startRestartGroup(-1410308070)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedBoolean(expanded)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInt(hiddenCount)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-1680696558)
                var rememberedRotation = composer.rememberedValue()
                val empty = Composers.EMPTY
                if (rememberedRotation === empty) {
                    // The rotation animatable starts at 0 and is created once, outliving changes
                    // to expanded.
                    rememberedRotation = Animations.animatable(0.0f)
                    composer.updateRememberedValue(rememberedRotation)
                }
                val rotation = rememberedRotation as Animatable
                composer.endGroup(false)
                val effectKey: Boolean = expanded
                composer.startReplaceGroup(-1680694353)
                // The effect captures expanded and the animatable, so it is rebuilt when
                // expanded's slot reads 4 or the animatable instance differs, and it is launched
                // with expanded as its key.
                val effectChanged = ((dirty and 0xe) == 4) or composer.changedInstance(rotation)
                var rememberedEffect = composer.rememberedValue()
                if (effectChanged || rememberedEffect === empty) {
                    rememberedEffect = ExpandRotationEffect(expanded, rotation, null)
                    composer.updateRememberedValue(rememberedEffect)
                }
                val effect = rememberedEffect as Function2
                composer.endGroup(false)
                RuntimeOps.launchedEffect(effectKey, composer, effect)
                composer.startReplaceGroup(-1680680066)
                var rememberedSource = composer.rememberedValue()
                if (rememberedSource === empty) {
                    // One interaction source is kept for the clickable box across recompositions.
                    rememberedSource = MutableInteractionSource()
                    composer.updateRememberedValue(rememberedSource)
                }
                val interactionSource = rememberedSource as MutableInteractionSource
                composer.endGroup(false)
                composer.startReplaceGroup(-1680678460)
                // Only onClick's slot decides whether the click wrapper is rebuilt.
                val clickChanged = (dirty and 0x380) == 256
                var rememberedClick = composer.rememberedValue()
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = ClickAction(onClick, 2)
                    composer.updateRememberedValue(rememberedClick)
                }
                val click = rememberedClick as Function0
                composer.endGroup(false)
                val clickable = androidx.compose.foundation.a_2.d(modifier, interactionSource, null, false, null, click, 28)
                val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                val boxKey = composer.compoundKeyHash
                val boxLocals = composer.currentLocals()
                val boxModifier = h_2.E(clickable, composer)
                val constructor = UiNodeSetters.constructor
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                RuntimeOps.updateNode(boxPolicy, composer, setMeasurePolicy)
                val setLocals = UiNodeSetters.setLocals
                RuntimeOps.updateNode(boxLocals, composer, setLocals)
                val setKeyHash = UiNodeSetters.setKeyHash
                if (composer.inserting || composer.rememberedValue() != boxKey) {
                    GroupHelpers.updateKeyHash(boxKey, composer, boxKey, setKeyHash)
                }
                val setModifier = UiNodeSetters.setModifier
                RuntimeOps.updateNode(boxModifier, composer, setModifier)
                val root = EmptyModifier.INSTANCE
                val columnModifier = c_2.i(root, 0.0f, 16f, 1).then(d_2.a)
                val centerHorizontally = Alignments.centerHorizontally
                val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                val columnKey = composer.compoundKeyHash
                val columnLocals = composer.currentLocals()
                val columnMaterialized = h_2.E(columnModifier, composer)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                RuntimeOps.updateNode(columnPolicy, composer, setMeasurePolicy)
                RuntimeOps.updateNode(columnLocals, composer, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    GroupHelpers.updateKeyHash(columnKey, composer, columnKey, setKeyHash)
                }
                RuntimeOps.updateNode(columnMaterialized, composer, setModifier)
                val icon = Painters.painterResource(R.drawable.ic_collapse_expand_service, composer, 6)
                val iconModifier = d_2.i(root, 32f)
                composer.startReplaceGroup(1168131539)
                val rotationChanged = composer.changedInstance(rotation)
                var rememberedLayer = composer.rememberedValue()
                // The icon's graphics layer block is rebuilt only when the animatable instance
                // changes.
                if (rotationChanged || rememberedLayer === empty) {
                    rememberedLayer = RotationLayer(rotation, 3)
                    composer.updateRememberedValue(rememberedLayer)
                }
                val layer = rememberedLayer as Function1
                composer.endGroup(false)
                AppImage.image(icon, null, androidx.compose.ui.graphics.a_2.a(iconModifier, layer), null, null, 0.0f, null, composer, 48, 120)
                composer.startReplaceGroup(1168134481)
                val label: String
                // The expanded label is a fixed string; otherwise the resource is formatted with
                // hiddenCount, which is 5 when there are twelve services.
                if (expanded) {
                    label = "Collapse"
                } else {
                    val formatArgs = arrayOf<Any?>(hiddenCount)
                    val resources = (composer.consume(AndroidCompositionLocals_androidKt.b) as Context).resources
                    label = try {
                        resources.getString(R.string.home_top_cell_subtitle_more, *Arrays.copyOf(formatArgs, 1))
                    } catch (e: Exception) {
                        // A format failure is logged with the arguments, and the raw resource
                        // string without formatting is shown instead.
                        AppLog.tree.error(
                            e,
                            "String format error for resource ID: 2132017887 with args: " +
                                ArrayUtil.joinToString(formatArgs, null, null, null, null, 63)
                        )
                        resources.getString(R.string.home_top_cell_subtitle_more)
                    }
                }
                composer.endGroup(false)
                val style = (composer.consume(TypographyLocal.current) as Typography).labelMedium
                val color = (composer.consume(ColorSchemeLocal.current) as ColorScheme).onSurface
                val weight = FontWeight.semiBold
                val spacing = 8f
                Texts.text(
                    label, c_2.k(root, spacing, spacing, spacing, 0.0f, 8).then(d_2.a), color, 0L, null, weight, null,
                    0L, null, TextAlign(3), 0L, 2, false, 2, 2, null, style, composer, 196608, 27696, 38360
                )
                composer.endGroup(true)
                composer.endGroup(true)
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = CollapseRestart(expanded, hiddenCount, onClick, modifier, changed)
            }
        }

        @JvmStatic
        fun resolveValueParameterType(parameter: ProtoValueParameter, typeTable: TypeTable): ProtoType {
            val flags = parameter.flags
            val type: ProtoType
            // Flag 4 means the type is stored inline and wins; otherwise flag 8 means a typeTable
            // lookup by typeId; with neither, IllegalStateException is thrown.
            if ((flags and 4) == 4) {
                type = parameter.type
            } else {
                if ((flags and 8) != 8) {
                    throw IllegalStateException("No type in ProtoBuf.ValueParameter")
                }
                type = typeTable.get(parameter.typeId)
            }
            return type
        }

        @JvmStatic
        fun ServiceIcon(service: ServiceItem, modifier: Modifier, composer: Composer, changed: Int) {
            // Slots: service 0xe, modifier 0x70.
            composer.startRestartGroup(-2075429128)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(service)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Source precedence is a Lottie URL, then an image URL, then the bundled icon
                // resource. Each branch opens its own group key, so switching source replaces the
                // subtree instead of reusing another branch's slots.
                val lottieUrl = service.lottieUrl
                if (lottieUrl != null) {
                    composer.startReplaceGroup(1226424198)
                    val result = LottieHelpers.rememberComposition(UrlSpec(lottieUrl), composer)
                    // The composition value is read twice, once for the animation and once for the
                    // drawer.
                    val progressState = ComposeParts.animateComposition(result.getValue() as k_2?, Int.MAX_VALUE, composer, 958)
                    val composition = result.getValue() as k_2?
                    composer.startReplaceGroup(1286500813)
                    val progressChanged = composer.changed(progressState)
                    var remembered = composer.rememberedValue()
                    // The progress lambda is rebuilt only when progressState changes.
                    if (progressChanged || remembered === Composers.EMPTY) {
                        remembered = LottieProgress(progressState, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val progress = remembered as Function0
                    composer.endGroup(false)
                    // (dirty shl 3) and 0x380 moves modifier's slot from 0x70 to 0x380,
                    // LottieAnimation's third parameter, where modifier is passed.
                    LottieAnimation(
                        composition, progress, modifier, false, false, false, null, false, null, ContentScales.fit,
                        false, false, null, null, composer, (dirty shl 3) and 0x380, 6
                    )
                    composer.endGroup(false)
                } else if (service.imageUrl != null) {
                    composer.startReplaceGroup(1226984151)
                    // The same shift carries the modifier slot; 0x30 presets the second parameter,
                    // passed as null.
                    AsyncImages.asyncImage(service.imageUrl, null, modifier, null, null, composer, ((dirty shl 3) and 0x380) or 0x30, 4088)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(1227171236)
                    AppImage.image(
                        Painters.painterResource(service.iconRes, composer, 0), null, modifier, null, null, 0.0f, null,
                        composer, ((dirty shl 3) and 0x380) or 0x30, 120
                    )
                    composer.endGroup(false)
                }
            }
            val scope: RecomposeScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ServiceListRestart(service, modifier, changed, 2)
            }
        }

        @JvmStatic
        fun throwUnsupported() {
            throw UnsupportedOperationException()
        }

        @JvmStatic
        fun setBoolean(state: MutableState, value: Boolean) {
            state.setValue(value)
        }

        /**
         * The start is the lesser of the two ranges' starts, and the end the greater of their
         * ends. If either rect covers no text, TextRanges.ZERO is returned.
         */
        @JvmStatic
        fun selectionRange(controller: TextFieldController, startRect: FloatRect, endRect: FloatRect, granularity: Int): Long {
            val startRange = rangeInRect(controller, startRect, granularity)
            val range: Long
            // The start rect is resolved first; when it covers nothing the end rect is never
            // queried.
            if (TextRanges.isCollapsed(startRange)) {
                range = TextRanges.ZERO
            } else {
                val endRange = rangeInRect(controller, endRect, granularity)
                if (TextRanges.isCollapsed(endRange)) {
                    range = TextRanges.ZERO
                } else {
                    // A packed range keeps its start in the high 32 bits and its end in the low
                    // 32. Start range (3, 7) and end range (5, 12) combine to 3 and 12 before
                    // h_2.b.
                    val start = (startRange shr 32).toInt()
                    val min = Math.min(start, (endRange shr 32).toInt())
                    val end = (endRange and 0xffffffffL).toInt()
                    range = h_2.b(min, Math.max(end, (startRange and 0xffffffffL).toInt()))
                }
            }
            return range
        }

        @JvmStatic
        fun methodSignature(method: Method): String {
            val name = method.name
            val parameterTypes = method.parameterTypes
            // Parameter descriptors are joined with no separator inside parentheses, then the
            // return type's descriptor is appended, so the result has the shape name(params)return
            // with no spaces.
            val parameters = ArrayUtil.joinToString(parameterTypes, "", "(", ")", ClassDescriptors.descriptorOf, 24)
            val returnType = method.returnType
            return name + parameters + TypeDescriptors.of(returnType)
        }

        @JvmStatic
        fun isWordBoundary(layout: TextLayout, offset: Int): Boolean {
            val line = layout.lineForOffset(offset)
            // Inside a line the offset counts when the bidi run direction changes between offset -
            // 1 and offset; at a line's start or end, when the run direction at offset differs
            // from the paragraph direction.
            return if (offset != layout.lineStart(line) && offset != layout.lineEnd(line, false)) {
                layout.bidiRunDirection(offset) != layout.bidiRunDirection(offset - 1)
            } else {
                layout.paragraphDirection(offset) != layout.bidiRunDirection(offset)
            }
        }

        @JvmStatic
        fun newProxyOrNull(type: Class<*>, handler: InvocationHandler?): Any? {
            if (handler == null) {
                return null
            }
            // The proxy implements only type and is defined in this class's loader; every call on
            // it is routed to handler, and cast narrows the result to type.
            return type.cast(Proxy.newProxyInstance(ImageBoundsReader::class.java.classLoader, arrayOf(type), handler))
        }

        @JvmStatic
        fun backClickEvent(screen: TrackedScreen): AnalyticsEvent {
            return AnalyticsEvent(ComposerHelpers.concat(screen.eventPrefix(), "_CLICK_BACK"))
        }

        @JvmStatic
        fun compareRanges(first: Long, second: Long): Int {
            // Values with a non-zero low half sort first: if only first has one the result is -1,
            // if only second has one, 1.
            val firstSet = isLowHalfSet(first)
            if (firstSet != isLowHalfSet(second)) {
                return if (firstSet) -1 else 1
            }
            // Otherwise the floats in the high halves decide by the sign of their difference: 2.5
            // against 1.0 gives 1, and equal values or a NaN difference give 0.
            return Math.signum(unpackFloat(first) - unpackFloat(second)).toInt()
        }

        @JvmStatic
        fun firstProcessedEvent(sessionId: String?): AnalyticsEvent {
            val event = AnalyticsEvent("FIRST_TIME_PROCESSED_IMAGE")
            val bundle = Bundle()
            // A null sessionId is stored as a null string under session_id.
            bundle.putString("session_id", sessionId)
            event.params = bundle
            return event
        }

        @JvmStatic
        fun unpackFloat(packed: Long): Float {
            // Reinterprets the high 32 bits as float bits; the low half is ignored.
            return java.lang.Float.intBitsToFloat((packed shr 32).toInt())
        }

        @JvmStatic
        fun readImageSize(context: Context, uri: Uri?): ValuePair? {
            var size: ValuePair? = null
            if (uri == null) {
                return null
            }
            try {
                val options = BitmapFactory.Options()
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels; a
                // stream that cannot be decoded leaves them at -1.
                options.inJustDecodeBounds = true
                val stream: InputStream? = context.contentResolver.openInputStream(uri)
                if (stream == null) {
                    // A resolver that yields no stream returns null rather than a size.
                    return null
                }
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
                val outHeight = options.outHeight
                val outWidth = options.outWidth
                // The pair is ordered width, height.
                size = ValuePair(outWidth, outHeight)
            } catch (e: Exception) {
                // Exceptions are reported through AppLog and leave the result null.
                AppLog.tree.report(e)
            }
            return size
        }

        @JvmStatic
        fun readOrientedImageSize(context: Context, uri: Uri?): ValuePair? {
            var size: ValuePair? = null
            if (uri == null) {
                return null
            }
            try {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                val stream: InputStream? = context.contentResolver.openInputStream(uri)
                if (stream == null) {
                    return null
                }
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
                var outHeight = options.outHeight
                var outWidth = options.outWidth
                // A second stream is opened because the first was consumed by the bounds decode;
                // EXIF is read from the start of the file.
                val exifStream: InputStream? = context.contentResolver.openInputStream(uri)
                if (exifStream == null) {
                    return null
                }
                // A missing Orientation tag reads as 0 and takes the non-rotated path.
                val orientation = ExifInterface(exifStream).getAttributeInt("Orientation", 0)
                // orientations 6 and 8 are rotated by 90 degrees
                if (orientation != 6 && orientation != 8) {
                    val previousHeight = outHeight
                    outHeight = outWidth
                    outWidth = previousHeight
                }
                exifStream.close()
                // Net result: (width, height) for most orientations and (height, width) for 6 and
                // 8, since the swap above runs only for other values. A 4000x3000 image tagged 6
                // yields (3000, 4000).
                size = ValuePair(outHeight, outWidth)
            } catch (e: Exception) {
            }
            // Unlike readImageSize, failures here return null without being reported.
            return size
        }

        @JvmStatic
        fun lineAtOffset(paragraph: MultiParagraph, position: Long, viewConfig: ViewConfig?): Int {
            val slop: Float
            if (viewConfig != null) {
                // Without a view configuration the slop is 0, so only exact hits count.
                slop = viewConfig.touchSlop()
            } else {
                slop = 0.0f
            }
            val line = paragraph.lineForVerticalPosition(Offsets.y(position))
            // The line chosen by y is kept only if the point lies between its top and bottom and
            // between 0 and the paragraph width, each widened by slop; with top 20, bottom 40 and
            // slop 8, y = 14 still hits and y = 10 gives -1.
            if (!(Offsets.y(position) < paragraph.lineTop(line) - slop) && !(Offsets.y(position) > paragraph.lineBottom(line) + slop) &&
                !(Offsets.x(position) < -slop) && !(Offsets.x(position) > paragraph.width + slop)
            ) {
                return line
            }
            return -1
        }

        @JvmStatic
        fun rangeInRect(controller: TextFieldController, rect: FloatRect, granularity: Int): Long {
            val proxy = controller.layoutResult()
            val paragraph: MultiParagraph?
            if (proxy != null) {
                paragraph = proxy.value.multiParagraph
            } else {
                paragraph = null
            }
            val coordinates = controller.coordinates()
            val strategy: InclusionStrategy = TextInclusion.anyOverlap
            // Without a laid-out paragraph or attached coordinates there is nothing to hit-test,
            // and the empty range comes back.
            return if (paragraph != null && coordinates != null) {
                // The rect is shifted by where the field's local origin lies in window
                // coordinates, then any overlap with text at the given granularity counts.
                paragraph.rangeForRect(rect.translate(coordinates.localToWindow(0L)), granularity, strategy)
            } else {
                TextRanges.ZERO
            }
        }

        @JvmStatic
        fun Template.aspectRatioValue(): Float {
            // Float division: 16 by 9 gives about 1.7777778, and a zero height gives infinity or
            // NaN rather than throwing.
            return aspectRatio.width.toFloat() / aspectRatio.height
        }

        @JvmStatic
        fun Template.aspectRatioLabel(): String {
            // Formats the same ratio, so 4 by 3 becomes "1.3333334:1".
            return "${aspectRatio.width.toFloat() / aspectRatio.height}:1"
        }

        @JvmStatic
        fun serviceTagIcon(tag: ComposeLambda): Int {
            // Ordinals 1 and 2 and anything above 6 fall through to the new-tag drawable.
            return when (tag.ordinal) {
                0 -> R.drawable.hot_tag
                3 -> R.drawable.seasonal_tag_chris
                4 -> R.drawable.seasonal_tag_lunar_new_year
                5 -> R.drawable.seasonal_tag_new_year
                6 -> R.drawable.tag_30_4
                else -> R.drawable.new_tag
            }
        }

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            // Bitmap.Config.HARDWARE exists only from API 26, so older devices answer false before
            // the config is compared.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE
        }

        @JvmStatic
        fun isLowHalfSet(packed: Long): Boolean {
            // Used by compareRanges to put packed values with a non-zero low half first.
            return (packed and 0xffffffffL).toInt() != 0
        }

        @JvmStatic
        fun isNoShadow(shadow: LayerShadow?): Boolean {
            // Null and the None shadow both count as no shadow; any other id does not.
            if (shadow != null) {
                val id = shadow.id
                if (id != LayerShadow.None.id) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isPunctuationCodePoint(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            // The seven values are Character's punctuation categories: connector, dash, end, final
            // quote, initial quote, other and start punctuation.
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun isWhitespaceCodePoint(codePoint: Int): Boolean {
            // Character.isWhitespace excludes the no-break space U+00A0, so 160 is added
            // explicitly.
            return Character.isWhitespace(codePoint) || codePoint == 160
        }

        @JvmStatic
        fun isWordCodePoint(codePoint: Int): Boolean {
            // Returns true only for whitespace code points other than line separators, paragraph
            // separators and line feed: ' ', a tab and U+00A0 give true, while '\n' and 'a' give
            // false.
            if (isWhitespaceCodePoint(codePoint)) {
                val type = Character.getType(codePoint)
                if (type != 14 && type != 13 && codePoint != 10) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun editorLoadEvent(): AnalyticsEvent {
            return AnalyticsEvent("EDITOR_LOAD_IMAGE")
        }

        @JvmStatic
        fun Bitmap.getSafeConfig(): Bitmap.Config {
            // Bitmap.config can be null for formats it cannot describe; ARGB_8888 is returned
            // then.
            return config ?: Bitmap.Config.ARGB_8888
        }

        @JvmStatic
        fun resolveOuterType(type: ProtoType, typeTable: TypeTable): ProtoType? {
            val flags = type.flags
            // Flag 0x100 selects the inline outerType, else flag 0x200 a typeTable lookup by
            // outerTypeId; with neither, null is returned.
            return if ((flags and 0x100) == 256) type.outerType else if ((flags and 0x200) == 512) typeTable.get(type.outerTypeId) else null
        }

        @JvmStatic
        fun writeLocales(context: Context, locales: String) {
            // An empty string removes the record file instead of writing an empty attribute, in
            // line with readLocales, which also deletes the file when it finds nothing.
            if (locales == "") {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                return
            }
            val stream: FileOutputStream
            try {
                // Mode 0 keeps the file private to the app; if it cannot be opened the call
                // silently does nothing.
                stream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0)
            } catch (e: FileNotFoundException) {
                return
            }
            // The file holds one locales element whose application_locales attribute carries the
            // string as given; readLocales parses that same shape.
            val serializer = Xml.newSerializer()
            try {
                serializer.setOutput(stream, null)
                serializer.startDocument("UTF-8", true)
                serializer.startTag(null, "locales")
                serializer.attribute(null, "application_locales", locales)
                serializer.endTag(null, "locales")
                serializer.endDocument()
            } catch (e: Exception) {
            } finally {
                // Serialization errors are swallowed, but the stream is closed in every case.
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
        }

        // reads a value whose all-ones fields extend into the next, wider field
        @JvmStatic
        fun readEscapedValue(reader: BitReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            // Every stage width must be at most 31 so that shifting 1 by it stays within Int.
            Checks.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
            val firstMax = (1 shl firstBits) - 1
            val secondMax = (1 shl secondBits) - 1
            com.facebook.internal.q0.l(com.facebook.internal.q0.l(firstMax, secondMax), 1 shl thirdBits)
            // -1 signals that the stream ran out before a stage could be read; bits already
            // consumed are not put back.
            if (reader.bitsLeft() < firstBits) {
                return -1
            }
            var value = reader.readBits(firstBits)
            // Only an all-ones stage, 31 for 5 bits, pulls in the next; stages are summed, so 31
            // then 10 yields 41, and the largest value for (5, 8, 16) is 31 + 255 + 65535 = 65821.
            if (value == firstMax) {
                if (reader.bitsLeft() < secondBits) {
                    return -1
                }
                val next = reader.readBits(secondBits)
                value += next
                if (next == secondMax) {
                    if (reader.bitsLeft() < thirdBits) {
                        return -1
                    }
                    value += reader.readBits(thirdBits)
                }
            }
            return value
        }

        @JvmStatic
        fun readLocales(context: Context): String {
            var locales = ""
            val stream: FileInputStream
            try {
                // No record file yields the empty string without parsing.
                stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            } catch (e: FileNotFoundException) {
                return locales
            }
            try {
                val parser = Xml.newPullParser()
                parser.setInput(stream, "UTF-8")
                // The starting depth bounds the scan: end of document (1), or an end tag (3) at or
                // above that depth, stops it.
                val depth = parser.depth
                while (true) {
                    val next = parser.next()
                    if (next == 1 || next == 3 && parser.depth <= depth) {
                        break
                    }
                    // End tags, text (4) and elements with any other name are passed over; the
                    // first locales tag supplies the attribute and ends the search.
                    if (next == 3 || next == 4 || parser.name != "locales") {
                        continue
                    }
                    locales = parser.getAttributeValue(null, "application_locales")
                    break
                }
            } catch (e: XmlPullParserException) {
            } catch (e: IOException) {
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }
            // A file that held no usable value is deleted, so the next read returns early.
            if (locales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
            }
            return locales
        }

        @JvmStatic
        fun resolveReceiverType(function: ProtoFunction, typeTable: TypeTable): ProtoType? {
            // An inline receiver wins; else flag 0x40 means a typeTable lookup by receiverTypeId;
            // else the function has no receiver and null comes back.
            return if (function.hasReceiverType()) function.receiverType else if ((function.flags and 0x40) == 64) typeTable.get(function.receiverTypeId) else null
        }

        @JvmStatic
        fun removeObjectEvent(sessionId: String?, imageId: String?, removedObjects: List<*>, mode: String?): AnalyticsEvent {
            val bundle = Bundle()
            bundle.putString("session_id", sessionId)
            bundle.putString("image_id", imageId)
            bundle.putString("mode", mode)
            // The object list is joined with commas and passed through StringUtil.truncate with
            // 100 before it is stored; null strings are stored as null values.
            bundle.putString(
                "removed_object_types",
                StringUtil.truncate(100, ListUtil.joinToString(removedObjects, ",", null, null, null, 62))
            )
            return AnalyticsEvent("REMOVE_OBJECT_CLICK_REMOVE", bundle)
        }

        @JvmStatic
        fun resolveFunctionReturnType(function: ProtoFunction, typeTable: TypeTable): ProtoType {
            val flags = function.flags
            val returnType: ProtoType
            // Flag 8 means an inline return type, flag 0x10 a typeTable id; a function with
            // neither throws rather than returning null, unlike the receiver and outer type
            // lookups.
            if ((flags and 8) == 8) {
                returnType = function.returnType
            } else {
                if ((flags and 0x10) != 16) {
                    throw IllegalStateException("No returnType in ProtoBuf.Function")
                }
                returnType = typeTable.get(function.returnTypeId)
            }
            return returnType
        }

        @JvmStatic
        fun resolvePropertyReturnType(property: ProtoProperty, typeTable: TypeTable): ProtoType {
            val flags = property.flags
            val returnType: ProtoType
            // Same flags as for functions, 8 inline and 0x10 by id, with its own error message
            // when both are missing.
            if ((flags and 8) == 8) {
                returnType = property.returnType
            } else {
                if ((flags and 0x10) != 16) {
                    throw IllegalStateException("No returnType in ProtoBuf.Property")
                }
                returnType = typeTable.get(property.returnTypeId)
            }
            return returnType
        }
    }
}
