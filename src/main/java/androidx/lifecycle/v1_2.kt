/*
 * Implements one-argument callbacks for eighteen behaviours, 0 to 16 plus a default, chosen by d.
 * Each behaviour casts the captured values e, f and g to its own types, and p is the argument
 * passed at call time. The behaviours cover removing a lifecycle observer, placing children during
 * layout, drawing a hosted view and a text field, styling links, drop-target and focus searches,
 * sheet settling, transition pivots, navigation entries, route matching and scroll animation. Most
 * return Unit. Modes 2 and 14 return disposers, 9 returns a traversal action, 10 a Boolean, 13 a
 * pivot and 16 the matcher's result. Any d outside 0 to 16 takes the scroll branch.
 */
package androidx.lifecycle

import android.graphics.Canvas
import android.view.View

import anchoring.AnchorOffsetNode
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.fragment.app.Fragment
import composenavigation.ComposeScreenNavigator
import decoration.LineDecoration
import decoration.UnsetForeground
import drawing.DrawingScope
import drawing.FillPaintStyle
import dropevents.DropEvent
import dropnodes.DropTargetNode
import editing.EditingValue
import editing.InputSession
import editing.OffsetTranslator
import focus.FocusableNode
import fragmentnavigation.FragmentScreenNavigator
import gestures.ScrollAnimationNode
import gestures.ScrollAxis
import gestures.ScrollLogic
import gestures.ScrollSession
import graphics.ColorValue
import graphics.DrawCanvas
import graphics.DropShadow
import graphics.NativeCanvases
import graphics.TransformPivot
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lazyitems.PositionedItem
import layout.MeasureContext
import layout.MeasuredChild
import layout.PlacementContext
import lifecycleeffects.EffectDisposer
import lifecycleeffects.EffectHandle
import lifecycleeffects.EffectObserver
import mathutil.Rounding
import navigation.ScreenEntry
import nodes.NodeOwners
import nodes.TraversableNode
import nodes.TraversalAction
import nodes.TreeNode
import offsetlayout.OffsetNode
import overflow.OverflowMode
import platform.ComposeHostView
import platform.DragAndDropRegistry
import routes.RouteNode
import routes.RouteSpec
import scopes.BoundScope
import sheet.SettleAction
import sheet.SettleCompletion
import sheet.SheetController
import shared.EditApplier
import shared.RouteMatcher
import snapshots.SnapshotList
import state.ComputedValue
import state.MutableValue
import text.LinkItem
import text.ParagraphGroup
import text.RangeValue
import text.RunStyle
import text.StyledRange
import textfield.FieldState
import textfield.LinkInteraction
import textfield.LinkStyleScope
import textfield.ValueChangeCallback
import transition.EnterAnimation
import transition.ExitAnimation
import transition.TransitionPhase
import unit.IntPair
import viewinterop.FactoryViewHolder
import viewinterop.HostedViewHolder
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// One function class shared by several callbacks; [d] selects the behaviour.
class v1_2(
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val d: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds mode 3 from a list and its current item. flag is accepted but not stored, and state
     * ends up in g.
     */
    constructor(items: ArrayList<*>?, current: PositionedItem?, flag: Boolean, state: MutableValue?) :
        this(items, current, state, 3)

    /**
     * Builds mode 10. node is the search's starting point, root supplies the node the search must
     * not reach, and onFound judges every other node.
     */
    constructor(node: FocusableNode?, root: androidx.compose.ui.focus.b_2?, onFound: Function1<*, *>?) :
        this(node, root, onFound, 10)

    override fun invoke(p: Any?): Any? {
        when (d) {
            0 -> {
                val context = EmptyCoroutineContext
                val dispatcher = e as CoroutineDispatcher
                val dispatchNeeded = dispatcher.isDispatchNeeded(context)
                val observer = g as androidx.fragment.app.u0_2
                val lifecycle = f as Lifecycle
                // When the dispatcher reports that dispatch is needed for an empty context, a u1_2
                // built from the same lifecycle and observer is dispatched. Otherwise the observer
                // is removed directly on the calling thread.
                if (dispatchNeeded) {
                    dispatcher.dispatch(context, u1_2(lifecycle, observer, 0))
                } else {
                    lifecycle.removeObserver(observer)
                }
                return Unit
            }
            1 -> {
                val scope = p as PlacementContext
                val node = e as OffsetNode
                // The offset comes back packed in one Long, with x in the high 32 bits and y in
                // the low 32. For example, 0x0000000300000005 places the child at (3, 5).
                val offset = (node.offsetProvider.invoke(f as MeasureContext) as IntPair).packed
                val rtlAware = node.rtlAware
                val placeable = g as MeasuredChild
                // rtlAware selects placeChildRelative. Otherwise the child is placed with a layer,
                // passing null and 12 as shown.
                if (rtlAware) {
                    PlacementContext.placeChildRelative(
                        scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt()
                    )
                } else {
                    PlacementContext.placeChildWithLayer(
                        scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12
                    )
                }
                return Unit
            }
            2 -> {
                // The observer and the returned disposer share the same ref, so whatever the
                // observer stores in it is visible to the disposer when it runs later.
                val ref = Ref.ObjectRef<Any?>()
                val observer = EffectObserver(f as EffectHandle, ref, g as Function1<*, *>, 0)
                val owner = e as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, observer, ref, 0)
            }
            3 -> {
                val scope = p as PlacementContext
                val items = e as ArrayList<*>
                val size = items.size
                val current = f as PositionedItem?
                var i = 0
                // Every item except current is placed in list order, compared by identity. current
                // is placed once, after all the others, even if it also appears in the list. A
                // null current just places the whole list.
                while (i < size) {
                    val item = items[i] as PositionedItem
                    if (item !== current) {
                        item.place(scope)
                    }
                    i++
                }
                current?.place(scope)
                // value read only; the result is unused
                (g as MutableValue).value
                return Unit
            }
            4 -> {
                val drawContext = (p as DrawingScope).drawingContext().canvas()
                val holder: HostedViewHolder = e as FactoryViewHolder
                // isDrawing is set before the draw and cleared after it, and the whole step is
                // skipped when visibility is 8. A node with no owner still toggles the flag but
                // draws nothing.
                if (holder.view.visibility != 8) {
                    holder.isDrawing = true
                    val owner = (f as TreeNode).owner
                    if (owner != null) {
                        val nativeCanvas: Canvas = NativeCanvases.toNative(drawContext)
                        owner.`getAndroidViewsHandler$ui_release`()
                        val view: View = g as FactoryViewHolder
                        view.draw(nativeCanvas)
                    }
                    holder.isDrawing = false
                }
                return Unit
            }
            5 -> {
                // The new value is stored in f first. The callback e fires only when the text
                // differs from the string previously held in g, so a selection-only change from
                // "ab" to "ab" updates both holders but skips e.
                val value = p as EditingValue
                (f as MutableValue).value = value
                val textState = g as MutableValue
                val unchanged = (textState.value as String?) == value.styledText.text
                val styled = value.styledText
                textState.value = styled.text
                if (!unchanged) {
                    (e as Function1<Any?, *>).invoke(styled.text)
                }
                return Unit
            }
            6 -> {
                val drawScope = p as DrawingScope
                val fieldState = e as FieldState
                val layoutHolder = fieldState.layoutResult()
                if (layoutHolder != null) {
                    val canvas = drawScope.drawingContext().canvas()
                    val previewRange = (fieldState.previewRange.value as RangeValue).packed
                    val deletionRange = (fieldState.deletionRange.value as RangeValue).packed
                    val highlightColor = fieldState.highlightColor
                    val previewCollapsed = RangeValue.isCollapsed(previewRange)
                    val mapping = g as OffsetTranslator
                    val layout = layoutHolder.layout
                    val input = layout.input
                    val paint = fieldState.highlightPaint
                    // At most one highlight is drawn, chosen by priority: a non-collapsed preview
                    // range, else a non-collapsed deletion range, else the current selection. Each
                    // range is mapped through the translator, and nothing is drawn if its mapped
                    // ends coincide.
                    if (!previewCollapsed) {
                        paint.setColorValue(highlightColor)
                        val start = mapping.toTransformed(RangeValue.min(previewRange))
                        val end = mapping.toTransformed(RangeValue.max(previewRange))
                        if (start != end) {
                            canvas.drawPath(layout.selectionPath(start, end), paint)
                        }
                    } else if (!RangeValue.isCollapsed(deletionRange)) {
                        val styleColor = input.style.color()
                        // 16L is the unset colour value, which falls back to the default one
                        val baseColor = if (styleColor != 16L) styleColor else ColorValue.FALLBACK
                        // The deletion highlight uses the style colour at a fifth of its alpha, so
                        // an opaque colour with alpha 1.0 becomes 0.2.
                        paint.setColorValue(ColorValue.withAlpha(baseColor, ColorValue.alphaOf(baseColor) * 0.2f, 14))
                        val start = mapping.toTransformed(RangeValue.min(deletionRange))
                        val end = mapping.toTransformed(RangeValue.max(deletionRange))
                        if (start != end) {
                            canvas.drawPath(layout.selectionPath(start, end), paint)
                        }
                    } else {
                        val selection = (f as EditingValue).selection
                        if (!RangeValue.isCollapsed(selection)) {
                            paint.setColorValue(highlightColor)
                            val start = mapping.toTransformed(RangeValue.min(selection))
                            val end = mapping.toTransformed(RangeValue.max(selection))
                            if (start != end) {
                                canvas.drawPath(layout.selectionPath(start, end), paint)
                            }
                        }
                    }
                    val size = layout.size
                    val paragraphs = layout.paragraphs
                    // The size Long packs width high and height low. Clipping applies when the
                    // layout box is narrower or shorter than the paragraphs, or lines were cut
                    // off, unless the overflow mode matches 3.
                    val clip = ((size shr 32).toInt() < paragraphs.width || paragraphs.exceededMaxLines ||
                        (size and 0xffffffffL).toInt() < paragraphs.height) &&
                        !OverflowMode.matches(input.overflow, 3)
                    if (clip) {
                        val bounds = com.facebook.appevents.k_2.b(
                            0L,
                            com.facebook.internal.q0.f((size shr 32).toInt(), (size and 0xffffffffL).toInt())
                        )
                        canvas.save()
                        DrawCanvas.clipTo(canvas, bounds)
                    }
                    val runStyle = input.style.runStyle
                    val decoration = runStyle.decoration ?: LineDecoration.NONE
                    val foreground = runStyle.foreground
                    val shadow = runStyle.shadow ?: DropShadow.NONE
                    val paintStyle = runStyle.paintStyle ?: FillPaintStyle.DEFAULT
                    // The finally block restores the canvas whenever it was saved, even if
                    // painting throws, so save and restore stay balanced.
                    try {
                        val brush = foreground.brush()
                        val unset = UnsetForeground.INSTANCE
                        // A foreground with a brush paints with that brush; otherwise a solid
                        // colour is used. The unset foreground uses alpha 1.0 or
                        // ColorValue.FALLBACK instead of its own values.
                        if (brush != null) {
                            ParagraphGroup.paintWithBrush(
                                paragraphs, canvas, brush,
                                if (foreground !== unset) foreground.alpha() else 1.0f,
                                shadow, decoration, paintStyle
                            )
                        } else {
                            ParagraphGroup.paintWithColor(
                                paragraphs, canvas,
                                if (foreground !== unset) foreground.color() else ColorValue.FALLBACK,
                                shadow, decoration, paintStyle
                            )
                        }
                    } finally {
                        if (clip) {
                            canvas.restore()
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val indexList = p as List<*>
                val oldValues = (g as Ref.ObjectRef<*>).element as InputSession?
                val indexMap = (e as EditApplier).applyCommands(indexList)

                oldValues?.updateState(null, indexMap)
                (f as ValueChangeCallback).invoke(indexMap)

                return Unit
            }
            8 -> {
                val scope = p as LinkStyleScope
                val range = f as StyledRange
                val link = range.item as LinkItem
                val normal = link.styles()?.normal
                val flags: ParcelableSnapshotMutableIntState = (g as LinkInteraction).flags
                // Flag bits 1, 2 and 4 enable the focused, hovered and pressed styles. The layers
                // merge in that order over the normal style, each later layer merged onto the
                // result so far. If normal and focused are both absent, hovered starts the chain
                // on its own.
                var focused: RunStyle? = if ((flags.l() and 1) != 0) link.styles()?.focused else null
                if (normal != null) {
                    focused = normal.merge(focused)
                }
                var hovered: RunStyle? = if ((flags.l() and 2) != 0) link.styles()?.hovered else null
                if (focused != null) {
                    hovered = focused.merge(hovered)
                }
                var result: RunStyle? = null
                if ((flags.l() and 4) != 0) {
                    result = link.styles()?.pressed
                }
                if (hovered != null) {
                    result = hovered.merge(result)
                }
                // When every layer is absent, no style is added. Otherwise the merged style covers
                // the range from its start to its end.
                if (result != null) {
                    scope.builder.addStyle(result, range.start, range.end)
                }
                return Unit
            }
            9 -> {
                val event = p as TraversableNode
                val node = event as DropTargetNode
                val dndManager = NodeOwners.requireOwner(f as DropTargetNode) as ComposeHostView
                val v1 = dndManager.dragAndDropManager as DragAndDropRegistry

                // A node counts only if it is registered as interested and passes the event check.
                // The first such node is stored in e and the traversal is cancelled, so later
                // nodes are not visited.
                if (v1.interestedNodes.contains(node) &&
                    android.support.v4.media.session.a_2.i(node, com.bumptech.glide.e_2.z(g as DropEvent))
                ) {
                    (e as Ref.ObjectRef<Any?>).element = event
                    return TraversalAction.CancelTraversal
                }
                return TraversalAction.ContinueTraversal
            }
            10 -> {
                val it = p as FocusableNode
                val result: Boolean

                // The starting node yields false. Reaching the f of the b_2 argument throws. Any
                // other node is judged by g, whose result must be a Boolean.
                if (it == e as FocusableNode?) {
                    result = false
                } else if (it == (f as androidx.compose.ui.focus.b_2).f) {
                    throw IllegalStateException("Focus search landed at the root.")
                } else {
                    result = (g as Function1<Any?, *>).invoke(it) as Boolean
                }
                return result
            }
            11 -> {
                val floatValue = (p as Number).toFloat()
                val controller = f as SheetController
                // The float target drives a SettleAction launched in scope e. A SettleCompletion
                // holding the controller and g is attached to that job, so it runs whether the
                // settle finishes or is cancelled.
                val action = SettleAction(controller, floatValue, null)
                (e as BoundScope).launch(block = action as suspend CoroutineScope.() -> Unit)
                    .invokeOnCompletion(SettleCompletion(controller, g as Function0<*>, 1))
                return Unit
            }
            12 -> {
                val measurable = p as PlacementContext
                val scope = (e as MeasureContext).isLookingAhead()
                val gestureScrollJob = f as AnchorOffsetNode
                // During lookahead the position is the anchor of the target state. Otherwise it is
                // the current offset, which requireOffset requires to be set.
                val measuredExtent = if (scope) {
                    gestureScrollJob.anchorState.anchors()
                        .positionOf((gestureScrollJob.anchorState.targetState as ComputedValue).value)
                } else {
                    gestureScrollJob.anchorState.requireOffset()
                }

                // The extent goes to x on a horizontal axis and to y on a vertical one, and both
                // values then round to whole pixels. An extent of 12.6 on a vertical axis places
                // the child at (0, 13).
                val f = if (gestureScrollJob.orientation == ScrollAxis.Horizontal) measuredExtent else 0f
                val f2 = if (gestureScrollJob.orientation != ScrollAxis.Vertical) 0f else measuredExtent
                val width = Rounding.roundToInt(f)
                val height = Rounding.roundToInt(f2)

                PlacementContext.placeChild(measurable, g as MeasuredChild, width, height)
                return Unit
            }
            13 -> {
                val index = (p as TransitionPhase).ordinal
                val enter = f as EnterAnimation
                val exit = g as ExitAnimation

                // Phase ordinal 1 uses the pivot held in e. Ordinals 0 and 2 use none, so the
                // returned pivot falls back to TransformPivot.DEFAULT. Any further ordinal throws.
                val threshold: TransformPivot? = if (index == 0) {
                    val a = enter.data
                    val b = exit.data
                    null
                } else if (index == 1) {
                    e as TransformPivot?
                } else if (index == 2) {
                    val a = exit.data
                    val b = enter.data
                    null
                } else {
                    throw androidx.datastore.preferences.protobuf.k1_2(false, 6)
                }

                val alignment = threshold?.packed ?: TransformPivot.DEFAULT
                return TransformPivot(alignment)
            }
            14 -> {
                val observer = f as ScreenEntry
                val observers = e as SnapshotList
                // The entry is added to the shared list at once. The returned disposer carries the
                // navigator, the entry and the list it was added to.
                observers.add(observer)

                return EffectDisposer(g as ComposeScreenNavigator, observer, observers, 1)
            }
            15 -> {
                val event2 = p as LifecycleOwner?
                val controller = e as FragmentScreenNavigator
                val backStack = controller.pendingOperations
                var shouldStop = false
                val fragment = f as Fragment

                // A pending operation whose first component equals this fragment's tag blocks
                // registration. While such an operation is queued, the fragment's view lifecycle
                // gets no new observer.
                if (!backStack.isEmpty()) {
                    for (state in backStack) {
                        val id = state as Pair<*, *>
                        if (id.first == fragment.tag) {
                            shouldStop = true
                            break
                        }
                    }
                }

                // The observer is added only when an owner was passed and the view lifecycle is at
                // least CREATED. A null owner does nothing.
                if (event2 != null && !shouldStop) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        val entry = g as ScreenEntry
                        lifecycle.addObserver(controller.observerFactory.invoke(entry) as LifecycleObserver)
                    }
                }
                return Unit
            }
            16 -> {
                val node = p as RouteNode
                val iterator = g as RouteSpec
                return RouteMatcher.match(e as RouteMatcher, node, f as RouteSpec, iterator)
            }
            else -> {
                // The local f holds the requested delta and shadows the field, so the job field is
                // reached through this.f further down.
                val f = (p as Number).toFloat()
                val state = e as ScrollAnimationNode
                // The delta is negated unless reverseDirection is set. It is then converted,
                // reversed if needed and dispatched, and the consumed amount is mapped back with
                // the same sign.
                val sign = if (state.reverseDirection) 1f else -1f
                val logic = state.scrollLogic
                val delta = logic.reverseIfNeeded(logic.toOffset(sign * f))
                val velocity = (g as ScrollSession).logic
                val targetOffset2 = logic.toFloat(
                    logic.reverseIfNeeded(ScrollLogic.dispatchScroll(velocity, velocity.scrollScope, delta, 1))
                ) * sign

                // If less was consumed than requested, the job in this.f is cancelled with a
                // message. Requesting 10 and consuming 4 cancels it, while consuming all 10 lets
                // it continue.
                if (Math.abs(targetOffset2) < Math.abs(f)) {
                    val msg = "Scroll animation cancelled because scroll was not consumed ($targetOffset2 < $f)"
                    (this.f as Job).cancel(kotlin.jvm.internal.l_2.f(msg, null))
                }
                return Unit
            }
        }
    }
}
