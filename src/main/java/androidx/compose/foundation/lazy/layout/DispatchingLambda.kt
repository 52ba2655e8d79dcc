/*
 * Routes one single-argument callback to one of many small behaviours chosen by an integer kind,
 * so a single class can act as a listener, resolver, placement block or disposer in UI code and
 * class-resolution code. Each branch casts the constructor values target and handler, and usually
 * the call argument, to the types that branch expects, so every kind must be created with matching
 * objects or a ClassCastException is thrown. Some branches return a computed value, such as a
 * descriptor, collection, boolean, entry or event object. The others perform a side effect and
 * return UnitValue.INSTANCE. Nothing is kept between calls except what the branches write into the
 * target and handler objects.
 */
package androidx.compose.foundation.lazy.layout

import android.content.ClipDescription
import android.os.CancellationSignal
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.ui.focus.FocusMover
import androidx.core.app.MemberTable
import androidx.datastore.preferences.protobuf.UnexpectedValueException
import androidx.fragment.app.FragmentActivity

import animation.AnimatedValue
import annotations.AnnotationResolver
import builders.Collector
import callbacks.DeferredCallback
import classids.ClassIds
import collections.CollectionUtils
import com.bumptech.glide.LookupResult
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.Placements
import com.facebook.internal.Provider
import com.facebook.login.LoginFragment
import components.Context
import concurrent.Completer
import coroutines.DeferredValue
import coroutines.Job
import declarations.Resolved
import declarations.SourceElements
import descriptors.NamedDescriptor
import descriptors.PropertyDescriptor
import descriptors.SyntheticClassDescriptor
import deserialization.ClassDeserializer
import deserialized.DeferredAnnotations
import deserialized.DeserializedClass
import entries.EntryKind
import entries.OverrideTable
import focus.FocusControl
import functions.NullaryFunction
import functions.UnaryFunction
import geometry.Sizes
import gestures.TextDragObserver
import graphics.LayerScope
import graphics.TransformOrigins
import grid.LineProvider
import grid.SpanConstraints
import grid.SpanItem
import header.HeaderKind
import holders.ComponentsHolder
import input.KeyEventWrapper
import input.KeyEvents
import interaction.Interaction
import keys.KeyTypes
import layout.PlaceableItem
import layout.Placer
import loading.ImageBoundsReader
import mapping.ItemMapper
import menu.ContextMenuBuilder
import menu.ContextMenuScope
import names.ClassId
import names.FieldName
import node.Modifier2
import platform.AndroidClipboard
import platform.ChoreographerHolder
import platform.FrameCallbackHandle
import platform.FrameScheduler
import platform.KeyboardController
import platform.PlatformOwner
import platform.WeakRegistry
import pointer.PointerChange
import pointer.TouchInterceptor
import popup.PopupDisposeResult
import popup.PopupLayout
import popup.PopupPositionProvider
import ranges.TextRanges
import references.WeakHolder
import reflection.ClassReader
import reflectjava.ClassIdConverter
import reflectjava.KClassHolder
import reflectjava.MappedClass
import resolve.ResolverContext
import runtime.SnapshotSource
import scopes.Absent
import scopes.ClassResolved
import scopes.MapEntry
import scopes.Owner
import scopes.PackageMemberScope
import scopes.Provided
import scopes.Request
import scopes.ScopeTask
import scopes.Unresolved
import selection.MenuAction
import selection.SelectionAdjustment
import selection.SelectionManager
import sheets.SheetScales
import sheets.SheetState
import sources.KotlinClassRef
import state.MutableValue
import stdlib.KeyValuePair
import stdlib.UnitValue
import storage.LockedStorage
import storage.Memo
import synthetic.Bridge
import text.Strings
import text.TextMatch
import textfield.HandleState
import textfield.KeyMatcher
import textfield.MenuLabel
import textfield.TextFieldState
import textfield.TextLayoutHolder
import ui.ModifierElement
import unit.ConstraintsValue
import unit.OffsetValue
import util.Lists

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One-argument function shared by many small callbacks; [kind] selects which one runs,
 * [target] and [handler] are the values it works on.
 */
class DispatchingLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val handler: Any?
) : Lambda<Any?>(1), UnaryFunction {

    /**
     * Dispatches on kind. A kind outside 0 to 28 is not rejected; it falls through to the final
     * sheet-scaling branch.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Removes handler from the holder's items before building the event, so the
                // returned ItemEvent refers to an item already gone from the collection. Removing
                // an item that is not present changes nothing, and the event is still returned.
                val holder = target as ItemHolder
                @Suppress("UNCHECKED_CAST")
                (holder.items as MutableCollection<Any?>).remove(handler)
                ItemEvent(0, holder, handler)
            }
            1 -> {
                // When the requested name equals the property's own name, the answer is just that
                // property. Otherwise the owner's two name-keyed lookups are joined with
                // CollectionUtils.plus, with collectB's result first.
                val accessorName = arg as FieldName
                val property: NamedDescriptor = target as PropertyDescriptor
                val collection: Collection<*>
                if (property.getName() == accessorName) {
                    collection = Lists.singletonOf(property) as Collection<*>
                } else {
                    val owner = handler as Owner
                    val list = Owner.collectA(owner, accessorName)
                    collection = CollectionUtils.plus(Owner.collectB(owner, accessorName), list)
                }
                collection
            }
            2 -> {
                // Resolves a nested class by name by checking the owner's name sets in a fixed
                // order. A name in fieldNames loads a JVM class, one in otherNames uses classes
                // produced by the bridge, and one in mapNames builds a synthetic descriptor. A
                // name in none of them yields null.
                val name = arg as FieldName
                val owner = target as Owner
                val contains = (owner.fieldNames.invoke() as Set<*>).contains(name)
                val context = handler as ResolverContext
                var result: Resolved? = null
                val ownerDescriptor = owner.ownerDescriptor
                if (contains) {
                    val components = context.components as Context
                    // The !! makes an owner descriptor without a class id throw a
                    // NullPointerException here instead of returning null.
                    val classId = ClassIds.fromModule(ownerDescriptor)!!
                    val nestedClassId = classId.nested(name)
                    val finder = components.finder
                    val packageFqName = nestedClassId.packageFqName()
                    // Nested classes use '$' in their binary name, so dots in the relative name
                    // are replaced. For example, package a.b with relative name Outer.Inner loads
                    // a.b.Outer$Inner, and a root package loads just Outer$Inner.
                    val relative = Strings.replace(nestedClassId.relativeClassName().asString(), '.', '$')
                    val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relative else relative
                    // When loading returns null, no holder is made and the branch returns null
                    // rather than failing.
                    val loaded = ImageBoundsReader.loadClass(finder.classLoader as ClassLoader, className)
                    val holder: KClassHolder?
                    if (loaded != null) {
                        holder = KClassHolder(loaded)
                    } else {
                        holder = null
                    }
                    if (holder != null) {
                        val resolved = ClassResolved(context, ownerDescriptor, holder, null)
                        result = resolved
                    }
                } else if ((owner.otherNames.invoke() as Set<*>).contains(name)) {
                    val collector = Collector()
                    ((context.components as Context).bridge as Bridge).collect(context, ownerDescriptor, name, collector)
                    val generated = collector.result()
                    val count = generated.count()
                    // If no class was generated, the result stays null and exactly one is used.
                    // More than one is reported as an error, because the name would then be
                    // ambiguous.
                    if (count != 0) {
                        if (count != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generated")
                        }
                        result = CollectionUtils.single(generated) as Resolved
                    }
                } else {
                    val mapped = (owner.mapNames.invoke() as Map<*, *>).get(name) as MappedClass?
                    if (mapped != null) {
                        val storage = (context.components as Context).storage
                        // The memo keyed by MapEntry(owner, 2) goes into the created descriptor
                        // together with the annotations and the source element derived from the
                        // mapped class.
                        val entry = MapEntry(owner, 2)
                        val memo = Memo(storage, entry, 0)
                        val components = context.components as Context
                        val annotations = AnnotationResolver.annotationsFor(context, mapped)
                        val source = components.sourceFactory.source(mapped)
                        result = SyntheticClassDescriptor.create(
                            components.storage, owner.ownerDescriptor, name, memo, annotations, source
                        )
                    }
                }
                result
            }
            3 -> {
                // Finds a top-level class in a package. It first looks for a compiled class
                // reference and deserializes it when its header kind is CLASS. If no descriptor
                // comes from that, it loads a plain JVM class whose parent package must match this
                // scope's package.
                val request = arg as Request
                val scope = target as PackageMemberScope
                val packageName = scope.packageFragment.fqName
                val requestedName = request.name
                val classId = ClassId(packageName, requestedName)
                val context = handler as ResolverContext
                var result: Resolved? = null
                val components = context.components as Context
                var knownClass: KClassHolder? = request.knownClass
                val found: Provider?
                if (knownClass != null) {
                    val bindingResolver = components.bindingResolver
                    val className = knownClass.fqName().asString()
                    val loaded = ImageBoundsReader.loadClass(bindingResolver.classLoader as ClassLoader, className)
                    if (loaded != null) {
                        val ref = ClassReader.read(loaded)
                        if (ref != null) {
                            found = Provider(ref, 8)
                        } else {
                            found = null
                        }
                    } else {
                        found = null
                    }
                } else {
                    found = components.bindingResolver.find(classId)
                }
                val classRef: KotlinClassRef?
                if (found != null) {
                    classRef = found.value as KotlinClassRef
                } else {
                    classRef = null
                }
                val refClassId: ClassId?
                if (classRef != null) {
                    refClassId = ClassIdConverter.toClassId(classRef.klass)
                } else {
                    refClassId = null
                }
                // Continues only when the reference gave no class id, or the reference is
                // top-level (its relative name's parent is root) and not local. A nested or local
                // reference leaves the result null.
                if (refClassId == null || refClassId.relativeName.parent().isRoot() && !refClassId.isLocal) {
                    // lookup starts as Unresolved. It becomes Provided when deserialization yields
                    // a descriptor, or Absent when the header is not CLASS. Absent ends the search
                    // with a null result.
                    var lookup: LookupResult = Unresolved.INSTANCE
                    if (classRef != null) {
                        val header = classRef.header
                        // Only a CLASS header is deserialized. Any other header kind marks the
                        // class Absent, and the JVM fallback below is then skipped.
                        if ((header.kind as HeaderKind) == HeaderKind.CLASS) {
                            val linker = (scope.context.components as Context).linker
                            val data = linker.resolve(classRef)
                            val descriptor: Resolved?
                            if (data == null) {
                                descriptor = null
                            } else {
                                val holder = linker.components()
                                val id = ClassIdConverter.toClassId(classRef.klass)
                                descriptor = (holder.classDeserializer as ClassDeserializer).deserialize(id, data)
                            }
                            if (descriptor != null) {
                                lookup = Provided(descriptor)
                            }
                        } else {
                            lookup = Absent.INSTANCE
                        }
                    }
                    if (lookup is Provided) {
                        result = lookup.descriptor
                    } else if (lookup !is Absent) {
                        // Any lookup state other than Provided, Absent or Unresolved raises
                        // UnexpectedValueException.
                        if (lookup !is Unresolved) {
                            throw UnexpectedValueException(false, 6)
                        }
                        // No compiled class was found; load the Java class by its binary name.
                        if (knownClass == null) {
                            // This step is reached only without a known class. It builds the
                            // binary name the same way as the nested-class branch above, with '$'
                            // between class levels.
                            val finder = components.finder
                            val packageFqName = classId.packageFqName()
                            val relative = Strings.replace(classId.relativeClassName().asString(), '.', '$')
                            val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relative else relative
                            val loaded = ImageBoundsReader.loadClass(finder.classLoader as ClassLoader, className)
                            if (loaded != null) {
                                knownClass = KClassHolder(loaded)
                            } else {
                                knownClass = null
                            }
                        }
                        val classFqName = if (knownClass != null) knownClass.fqName() else null
                        // The loaded class is accepted only if its name is not root and its parent
                        // equals this scope's package. A class found in another package yields
                        // null.
                        if (classFqName != null && !classFqName.isRoot()) {
                            val parent = classFqName.parent()
                            val fragment = scope.packageFragment
                            if (parent == fragment.fqName) {
                                val resolved = ClassResolved(context, fragment, knownClass, null)
                                result = resolved
                            }
                        }
                    }
                }
                result
            }
            4 -> {
                // Creates a synthetic descriptor only for a name found in the table's members map.
                // Its annotations are deferred through a ScopeTask over the owner and entry, and
                // it has no source element. An unknown name gives null.
                val name = arg as FieldName
                val table = target as MemberTable
                val entry = (table.members as LinkedHashMap<*, *>).get(name) as MemberEntry?
                val descriptor: SyntheticClassDescriptor?
                if (entry != null) {
                    val owner = handler as DeserializedClass
                    // Both the descriptor and its deferred annotations use the storage from the
                    // owner's components, and the table's memo is passed through.
                    descriptor = SyntheticClassDescriptor.create(
                        (owner.context.components as ComponentsHolder).storage as LockedStorage,
                        owner,
                        name,
                        table.memo as Memo,
                        DeferredAnnotations(
                            (owner.context.components as ComponentsHolder).storage as LockedStorage,
                            ScopeTask(1, owner, entry)
                        ),
                        SourceElements.NO_SOURCE
                    )
                } else {
                    descriptor = null
                }
                descriptor
            }
            5 -> {
                // Forwards every motion event to the interceptor's onTouchEvent. Only when the
                // masked action is 0 is the returned boolean stored: state becomes 2 if it
                // returned true and 3 if false. For all other actions the return value is ignored.
                val event = arg as MotionEvent
                val actionMasked = event.actionMasked
                val interceptor = handler as TouchInterceptor
                if (actionMasked == 0) {
                    val onTouchEvent = interceptor.onTouchEvent
                    val state = if (onTouchEvent.invoke(event) as Boolean) 2 else 3
                    (target as TouchState).state = state
                } else {
                    val onTouchEvent = interceptor.onTouchEvent
                    onTouchEvent.invoke(event)
                }
                UnitValue.INSTANCE
            }
            6 -> {
                // Completes the completer's future from a finished deferred value. A
                // CancellationException cancels the future, any other error is set as its
                // exception, and a null error sets the completed value.
                val error = arg as Throwable?
                val completer = target as Completer
                if (error != null) {
                    if (error is CancellationException) {
                        // attemptedSetting is set before the attempt, so it is true even when the
                        // future is null or refuses the outcome.
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            // The references are cleared only when cancel or setException accepted
                            // the outcome. If the delegate returns false, they stay in place.
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(error)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    // The value is read from handler only on the path with no error.
                    val value = (handler as DeferredValue).completedValue()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(value)) {
                        // As in the error paths, the completer lets go of its future only after
                        // set succeeds.
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
                UnitValue.INSTANCE
            }
            7 -> {
                // A result code of -1 is passed to the login client under the login request code.
                // Any other code finishes the host activity instead.
                val result = arg as ActivityResult
                val resultCode = result.resultCode
                if (resultCode == -1) {
                    (target as LoginFragment).loginClient.onActivityResult(
                        CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), resultCode, result.data
                    )
                } else {
                    (handler as FragmentActivity).finish()
                }
                UnitValue.INSTANCE
            }
            8 -> {
                // Picks an entry by index. A non-null entry in the override table wins. Otherwise
                // an index inside the defaults array is used, and anything else gives
                // EntryKind.FALLBACK. For example, with three defaults and no override, index 2
                // returns defaults[2], while index 3 or -1 returns FALLBACK.
                val index = (arg as Number).toInt()
                // target may be null, in which case only the defaults are consulted.
                val overrides = target as OverrideTable?
                var entry: EntryKind?
                if (overrides != null) {
                    entry = overrides.entries.get(index) as EntryKind?
                    if (entry != null) {
                        return entry
                    }
                }
                if (index >= 0) {
                    @Suppress("UNCHECKED_CAST")
                    val defaults = handler as Array<EntryKind>
                    if (index <= defaults.size - 1) {
                        return defaults[index]
                    }
                }
                entry = EntryKind.FALLBACK
                entry
            }
            9 -> {
                // Builds one (item index, child constraints) pair per span in the requested line.
                // Item indices count up from the line's first index, and each span starts at the
                // sum of the spans before it. For example, spans [2, 1] on a line starting at item
                // 10 give (10, constraints for start 0, span 2) and (11, constraints for start 2,
                // span 1).
                val index = (arg as Number).toInt()
                val line = (target as LineProvider).lineAt(index)
                val spans = line.spans as List<*>
                val size = spans.size
                // Capacity equals the span count, so the list never grows while filling.
                val list = ArrayList<Any?>(size)
                val count = spans.size
                var itemIndex = line.firstIndex
                var start = 0
                for (i in 0 until count) {
                    val span = (spans.get(i) as SpanItem).span.toInt()
                    val boxedIndex: Int? = itemIndex
                    val constraints = (handler as SpanConstraints).childConstraints(start, span)
                    val wrapped = ConstraintsValue(constraints)
                    list.add(KeyValuePair(boxedIndex, wrapped))
                    itemIndex++
                    start += span
                }
                list
            }
            10 -> {
                (target as UnaryFunction).invoke(arg)
                (handler as UnaryFunction).invoke(arg)
                UnitValue.INSTANCE
            }
            11 -> {
                // The argument's modifier comes first in the chain and handler's modifier follows.
                // The combined modifier is applied to target.
                val modifier = (arg as ModifierElement).then(handler as ModifierElement)
                (target as Modifier2).applyModifier(modifier)
                UnitValue.INSTANCE
            }
            12 -> {
                val layout = target as PopupLayout
                // The provider is set before updatePosition, so the recomputed position uses the
                // new provider.
                layout.setPositionProvider(handler as PopupPositionProvider)
                layout.updatePosition()
                PopupDisposeResult()
            }
            13 -> {
                (target as CancellationSignal).cancel()
                (handler as Job).cancel(null)
                UnitValue.INSTANCE
            }
            14 -> {
                // Wraps the snapshot source in a new WeakRegistry whose callback is
                // DeferredCallback(owner, 9), and returns it.
                val owner = handler as PlatformOwner
                val callback = DeferredCallback(owner, 9)
                val source = target as SnapshotSource
                WeakRegistry(source, callback)
            }
            15 -> {
                // Disposes a registry. Under its lock it marks the registry disposed, releases
                // each still-reachable holder's subscription and clears the holder list. Disposal
                // of the owner's session tracker happens after the lock is released.
                val registry = target as WeakRegistry
                synchronized(registry.lock) {
                    registry.disposed = true
                    val holders = registry.holders
                    val size = holders.size
                    // The do-while loop runs only when size is above 0, so an empty list goes
                    // straight to clear.
                    if (size > 0) {
                        val content = holders.content
                        var i = 0
                        do {
                            // Holders that have been collected, whose weak reference returns null,
                            // are skipped. So are holders without a subscription. Nulling the
                            // subscription after release means a later pass would not release it
                            // again.
                            val holder = (content[i] as WeakReference<*>).get() as WeakHolder?
                            if (holder != null) {
                                val subscription = holder.subscription
                                if (subscription != null) {
                                    holder.release(subscription)
                                    holder.subscription = null
                                }
                            }
                        } while (++i < size)
                    }
                    registry.holders.clear()
                }
                (handler as PlatformOwner).session.tracker.dispose()
                UnitValue.INSTANCE
            }
            16 -> {
                val scheduler = target as FrameScheduler
                val callback = handler as FrameCallbackHandle
                synchronized(scheduler.lock) {
                    // Removal happens under the scheduler's lock, so it does not interleave with
                    // other code that holds the same lock.
                    scheduler.pendingCallbacks.remove(callback)
                }
                UnitValue.INSTANCE
            }
            17 -> {
                ((target as ChoreographerHolder).choreographer as Choreographer)
                    .removeFrameCallback(handler as FrameCallbackHandle)
                UnitValue.INSTANCE
            }
            18 -> {
                // Handles the key only when the text field is in the Selection handle state, the
                // key code is 4 and the event type matches type 1. In that case the selection is
                // cleared and true is returned; every other event returns false.
                val keyEvent = (arg as KeyEventWrapper).nativeEvent
                var handled: Boolean
                if ((target as TextFieldState).handleState() == HandleState.Selection && keyEvent.keyCode == 4) {
                    val type = KeyEvents.type(keyEvent)
                    handled = true
                    if (KeyTypes.same(type, 1)) {
                        (handler as SelectionManager).deselect(null)
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }
            19 -> {
                // Measures target's items with handler's layout provider and places each result.
                // The offset comes from the item's offset function, or 0 when that function is
                // null. A null measurement places nothing.
                val scope = arg as Placer
                val provider = (handler as TextLayoutHolder).layoutProvider
                val placements = Placements.measure(target as List<*>, provider)
                if (placements != null) {
                    val size = placements.size
                    for (i in 0 until size) {
                        val pair = placements.get(i) as KeyValuePair
                        val placeable = pair.first as PlaceableItem
                        val offset = pair.second as NullaryFunction?
                        Placer.place(scope, placeable, if (offset != null) (offset.invoke() as OffsetValue).packed else 0L)
                    }
                }
                UnitValue.INSTANCE
            }
            20 -> {
                // Acts only on events from a device that supports source 513, is not virtual, has
                // event type 2 and whose event source is not 257. Otherwise handled stays false.
                val keyEvent = (arg as KeyEventWrapper).nativeEvent
                val device: InputDevice? = keyEvent.device
                var handled = false
                if (device != null && (device.supportsSource(513)
                        && (!device.isVirtual && (KeyTypes.same(KeyEvents.type(keyEvent), 2) && keyEvent.source != 257)))) {
                    // Keys are tested in the order 19, 20, 21, 22, 23, so at most one action runs.
                    // Codes 19 to 22 move focus with arguments 5, 6, 3 and 4, and the result of
                    // the move is returned.
                    val isUp = KeyMatcher.matches(19, keyEvent)
                    val focusControl = target as FocusControl
                    if (isUp) {
                        handled = (focusControl as FocusMover).move(5)
                    } else if (KeyMatcher.matches(20, keyEvent)) {
                        handled = (focusControl as FocusMover).move(6)
                    } else if (KeyMatcher.matches(21, keyEvent)) {
                        handled = (focusControl as FocusMover).move(3)
                    } else if (KeyMatcher.matches(22, keyEvent)) {
                        handled = (focusControl as FocusMover).move(4)
                    } else if (KeyMatcher.matches(23, keyEvent)) {
                        // Key 23 is reported as handled even when no keyboard controller is
                        // present, in which case nothing is shown.
                        val keyboard = (handler as TextFieldState).keyboard
                        if (keyboard != null) {
                            (keyboard as KeyboardController).show()
                        }
                        handled = true
                    }
                }
                handled
            }
            21 -> {
                // Builds an ItemEvent of kind 1 from the value and interaction without changing
                // either.
                val value = target as MutableValue
                val interaction = handler as Interaction
                ItemEvent(1, value, interaction)
            }
            22 -> {
                // Places the fixed items at their stored offsets first, then the deferred items,
                // whose offsets are computed at placement time (0 when there is no offset
                // function). Either list may be null and is then skipped.
                val scope = arg as Placer
                val fixed = target as ArrayList<*>?
                if (fixed != null) {
                    val size = fixed.size
                    for (i in 0 until size) {
                        val pair = fixed.get(i) as KeyValuePair
                        Placer.place(scope, pair.first as PlaceableItem, (pair.second as OffsetValue).packed)
                    }
                }
                val deferred = handler as ArrayList<*>?
                if (deferred != null) {
                    val size = deferred.size
                    for (i in 0 until size) {
                        val pair = deferred.get(i) as KeyValuePair
                        val placeable = pair.first as PlaceableItem
                        val offset = pair.second as NullaryFunction?
                        Placer.place(scope, placeable, if (offset != null) (offset.invoke() as OffsetValue).packed else 0L)
                    }
                }
                UnitValue.INSTANCE
            }
            23 -> {
                // Tracks the covered text span across repeated calls. The first target value keeps
                // the start of the first match seen, with -1 meaning none yet. handler always
                // receives the exclusive end of the latest match. For example, matches 3..5 and
                // then 9..10 leave the start at 3 and the end at 11.
                val match = arg as TextMatch
                val first = target as Ref.IntRef
                if (first.element == -1) {
                    first.element = match.range().first
                }
                // range().last is inclusive, so adding 1 gives the exclusive end.
                val end = match.range().last + 1
                (handler as Ref.IntRef).element = end
                ""
            }
            24 -> {
                // Updates the drag selection only when the manager is enabled, its text is not
                // empty and both a state and a layout result exist. Only then is the pointer
                // change consumed; otherwise it is left unconsumed.
                val change = arg as PointerChange
                val position = change.position
                val adjustment = handler as SelectionAdjustment
                val observer = target as TextDragObserver
                val manager = observer.manager as SelectionManager
                val enabled = manager.enabled()
                var started = false
                if (enabled && manager.value().annotatedText.text.length != 0) {
                    val state = manager.state
                    if (state != null && state.layoutResult() != null) {
                        // The update uses the change's current position and handler's adjustment,
                        // with the flag passed as false.
                        observer.updateSelection(manager.value(), position, false, adjustment)
                        started = true
                    }
                }
                if (started) {
                    change.consume()
                }
                UnitValue.INSTANCE
            }
            25 -> {
                // Adds four menu items in a fixed order: cut, copy, paste and select all, using
                // MenuAction indices 0 to 3. Cut needs a non-collapsed selection in editable text.
                // Copy needs only a non-collapsed selection. Paste needs editable text and a
                // primary clip with a text MIME type. Select all is enabled unless the selection
                // length already equals the text length.
                val builder = arg as ContextMenuBuilder
                val manager = target as SelectionManager
                val collapsed = TextRanges.collapsed(manager.value().selection)
                val editable = manager.editable
                val canCut = !collapsed && editable.value as Boolean
                val cutLabel = MenuLabel(1)
                val scope = handler as ContextMenuScope
                ContextMenuBuilder.item(builder, cutLabel, canCut, MenuAction(scope, manager, 0))
                ContextMenuBuilder.item(builder, MenuLabel(2), !collapsed, MenuAction(scope, manager, 1))
                val canPaste: Boolean
                if (editable.value as Boolean) {
                    val clipboard = manager.clipboard
                    if (clipboard != null) {
                        val description: ClipDescription? =
                            (clipboard as AndroidClipboard).clipboardManager.primaryClipDescription
                        // A missing clip description is treated as having nothing to paste.
                        canPaste = description?.hasMimeType("text/*") ?: false
                    } else {
                        canPaste = false
                    }
                } else {
                    canPaste = false
                }
                ContextMenuBuilder.item(builder, MenuLabel(3), canPaste, MenuAction(scope, manager, 2))
                val canSelectAll =
                    TextRanges.length(manager.value().selection) != manager.value().annotatedText.text.length
                ContextMenuBuilder.item(builder, MenuLabel(4), canSelectAll, MenuAction(scope, manager, 3))
                UnitValue.INSTANCE
            }
            26 -> {
                // Maps the list element at the given index through target. An index outside the
                // list's range throws from List.get.
                val index = (arg as Number).toInt()
                val item = (handler as List<*>).get(index)
                (target as ItemMapper).invoke(item)
            }
            27 -> {
                // Same index lookup and mapping as kind 26.
                val index = (arg as Number).toInt()
                val item = (handler as List<*>).get(index)
                (target as ItemMapper).invoke(item)
            }
            28 -> {
                // Same index lookup and mapping as kind 26.
                val index = (arg as Number).toInt()
                val item = (handler as List<*>).get(index)
                (target as ItemMapper).invoke(item)
            }
            else -> {
                // Scales the sheet layer by the animated progress and puts its transform origin at
                // horizontal 0.5 and vertical (offset + height) / height. Nothing is changed while
                // the offset or height is NaN or the height is 0, which keeps the division
                // defined. For example, offset 100 and height 400 give a vertical origin of 1.25.
                val layer = arg as LayerScope
                val offset = ((target as SheetState).draggableState.offsetState as ParcelableSnapshotMutableFloatState).floatValue
                val height = Sizes.height(layer.size)
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val progress = ((handler as AnimatedValue).value() as Number).toFloat()
                    layer.setScaleX(SheetScales.horizontal(layer, progress))
                    layer.setScaleY(SheetScales.vertical(layer, progress))
                    layer.setTransformOrigin(TransformOrigins.pack(0.5f, (offset + height) / height))
                }
                UnitValue.INSTANCE
            }
        }
    }
}
