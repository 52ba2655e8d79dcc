/*
 * Runs one of many unrelated small tasks, chosen by caseIndex, and reads receiver and argument
 * through casts to whatever types that case expects. The tasks include ViewModel lookups for
 * editor and result fragments, type reflection, serial descriptor building, a semantics chain
 * walk, accessibility scroll updates and styled text caching. invoke is the only entry point. The
 * object keeps no mutable state of its own, so each call depends only on the three constructor
 * values and the objects they refer to. An operand of the wrong type for the chosen case fails
 * with ClassCastException.
 */
package app.ui

import a2.ParentOwnerProducer
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.compose.foundation.lazy.layout.l1_2
import androidx.compose.foundation.lazy.layout.s0_2
import androidx.datastore.preferences.protobuf.k1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.s_2
import aq.DeserializedMembers
import app.listener.MainEditorViewModel
import app.listener.OwnerProducer
import app.core.ClothItemBinding
import com.facebook.appevents.k_2
import com.facebook.appevents.o_2
import com.facebook.internal.q0
import cq.KotlinType
import cq.LazyType
import cq.RefinableType
import cq.TypeProjection
import app.editor.ToolMessage
import dq.RefinedSupertypes
import dq.TypeRefiner
import dr.EnumDescriptor
import dr.EnumValuesSerializer
import dr.GeneratedDescriptor
import dr.TypeArgumentProvider
import app.eraser.ui.FragmentArgumentsProvider
import app.eraser.ui.EditorFragmentArgumentsProvider
import app.eraser.ui.SuperEraseEditorViewModel
import app.eraser.ui.SuperEraseResultViewModel
import lazy.items.LazyItemsProvider
import lazy.items.LazyListContent
import lazy.items.LazyListScrollState
import app.util.TypeArgument
import app.util.Variance
import app.restoration.AnimeVideoResultFragment
import app.restoration.RestorationResultFragment
import app.restoration.RestorationViewModel
import f0.LazyGridContent
import f0.LazyGridItemProvider
import f0.OnboardingState
import g3.EmbeddedViewHolder
import gp.ProtoMember
import h2.Coordinator
import h2.DelegatingNode
import h2.LayoutNode
import h2.NodeStack
import h2.ObservingEntry
import h2.PlaceableSource
import h2.SemanticsModifierNode
import h2.SourcePlacementScope
import h2.TailNode
import ho.FunctionLookup
import ho.MemberDescriber
import ho.ProcessResultImageAction
import ho.ReflectedType
import ho.ReflectionError
import ho.SignatureMapper
import i1.ChainNode
import i2.AbstractComposeHost
import i2.AccessibilityDelegate
import i2.AttachStateListener
import i2.ComposeHostView
import i2.ScrollObservation
import i2.SemanticsNodeEntry
import i2.ViewLifecycleObserver
import io.AnnotationEntries
import j0.RemoveBackgroundBinding
import j0.StyledTextScope
import j0.StyledTextState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.classid.Name
import o1.Bounds
import o2.SemanticsConfig
import app.parcel.HomeUiState
import q2.StyledText
import q2.StyledTextBuilder
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseEditorFragment
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment
import app.databinding.ComponentSet
import app.remove.lambda.IntHash
import w0.ObservedState
import w0.PlanCollector
import w2.ImeActionValue
import w2.InputOptions
import w2.TextValue
import y0.NodeVector
import yp.DefaultTypeLoader
import yp.TypeLoader
import app.removebg.viewmodel.BackgroundEditViewModel
import app.removebg.viewmodel.RemoveBackgroundViewModel
import zo.ContentHolder

/**
 * Holds the case index and the two operands. One instance can be invoked many times, and each call
 * runs the chosen case again.
 */
class LambdaDispatcher(
  val caseIndex: Int,
  val receiver: Any?,
  val argument: Any?
) : Lambda<Any?>(0), () -> Any? {

  /**
   * Every branch yields a value: Unit for side-effect cases, null where nothing is found, and true
   * for the fallback. The caller must know which result type its index gives.
   */
  override operator fun invoke(): Any? {
    return when (caseIndex) {
      0 -> {
        // Both values are read, so wrong operand types still fail here, but this branch always
        // yields null.
        val pag = ((receiver as ClothItemBinding).content as ContentHolder).wrapper
        val packageFqName = (argument as ServiceCallbacks).source.packageFqName
        // No package is resolved for this name.
        null
      }
      1 -> {
        val self = receiver as DeserializedMembers
        // Members are loaded through the components' DefaultTypeLoader for this container; the
        // cast fails if the components hold a different TypeLoader.
        val fragment: TypeLoader = (self.context.components as ComponentSet).typeLoader as DefaultTypeLoader
        fragment.loadMembers(self.container, argument as ProtoMember).toList()
      }
      2 -> {
        // Cases 2 to 5 share this shape. The store comes from the owner that argument produces,
        // while the creation extras and the o_2.q value come from the receiving fragment; only the
        // requested ViewModel class differs.
        val viewModelStore = ((argument as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
        val fragment: Fragment = receiver as RemoveBackgroundMainEditorFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          MainEditorViewModel::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      3 -> {
        val viewModelStore = ((argument as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
        val fragment: Fragment = receiver as RemoveBackgroundMainEditorFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          HomeUiState::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      4 -> {
        val viewModelStore = ((argument as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
        val fragment: Fragment = receiver as RemoveBackgroundMainEditorFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          BackgroundEditViewModel::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      5 -> {
        val viewModelStore = ((argument as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
        val fragment: Fragment = receiver as RemoveBackgroundMainEditorFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          RemoveBackgroundViewModel::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      6 -> {
        // The lazy type's computation is invoked on every call of this case, and its result must
        // be a KotlinType or the cast fails.
        val type = (argument as LazyType).computation.invoke()
        receiver as TypeRefiner
        type as KotlinType
      }
      7 -> {
        // The message text is resolved from the resource id through the activity before it is
        // shown.
        val resId = (argument as ToolMessage).messageRes
        val activity = receiver as MainEditorActivity
        activity.showMessage(activity.getString(resId))
        Unit
      }
      8 -> {
        val outerLazy = (receiver as RefinedSupertypes).supertypes as Lazy<*>
        // A null list counts as no supertypes, so the result is empty.
        val valueList = outerLazy.value as List<RefinableType>?
        val inner = valueList ?: emptyList()
        // The result is sized to the input, and each supertype is refined with the argument
        // refiner in order, so three supertypes give three refined entries in the same positions.
        val result = ArrayList<Any?>(inner.size)
        var i = 0
        while (i < inner.size) {
          result.add(inner[i].refine(argument as TypeRefiner))
          i++
        }
        result
      }
      9 -> {
        receiver as EnumValuesSerializer
        val size = receiver.values.size
        // The descriptor is named by argument and sized for one element per enum value. For values
        // A, B, C it gets elements A, B, C in declaration order, each added with false.
        val builder: GeneratedDescriptor = EnumDescriptor(argument as String, size)
        for (m in receiver.values) {
          builder.addElement(m.name, false)
        }
        builder
      }
      10 -> {
        // Cases 10 and 11 take the store directly from the fragment held by the argument provider
        // instead of invoking a producer.
        val viewModelStore = (argument as EditorFragmentArgumentsProvider).fragment.viewModelStore
        val fragment: Fragment = receiver as SuperEraseEditorFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          SuperEraseEditorViewModel::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      11 -> {
        val viewModelStore = (argument as FragmentArgumentsProvider).fragment.viewModelStore
        val fragment: Fragment = receiver as SuperEraseResultFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          SuperEraseResultViewModel::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      12 -> {
        val box = (receiver as ObservedState).value as LazyListContent
        val ctx = argument as LazyListScrollState
        // The nearest range is read once per call and paired with the observed content to build
        // the provider; case 15 does the same for grid content.
        val items = ctx.scrollPosition.nearestRange.value
        val provider = l1_2(items, box)
        LazyItemsProvider(ctx, box, provider)
      }
      13 -> {
        // Cases 13 and 14 build the same RestorationViewModel class for two different fragment
        // types, both using the owner from the parent producer.
        val viewModelStore = ((argument as ParentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
        val fragment: Fragment = receiver as RestorationResultFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          RestorationViewModel::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      14 -> {
        val viewModelStore = ((argument as ParentOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
        val fragment: Fragment = receiver as AnimeVideoResultFragment
        val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
        q0.j0(
          RestorationViewModel::class, viewModelStore, null,
          defaultViewModelCreationExtras, null, o_2.q(fragment), null
        )
      }
      15 -> {
        val box = (receiver as ObservedState).value as LazyGridContent
        val ctx = argument as OnboardingState
        val items = (ctx.scrollPosition.nearestRange as s0_2).value
        val provider = l1_2(items, box)
        LazyGridItemProvider(ctx, box, provider)
      }
      16 -> {
        // Bounds that are given are returned unchanged; the coordinator supplies bounds only when
        // none are given.
        val scrollEvent = receiver as Bounds?
        if (scrollEvent == null) {
          val graphContext = argument as Coordinator
          // A detached node yields null; an attached one yields bounds built from offset 0L and
          // its size.
          val owner = if (graphContext.node().isAttached) graphContext else null
          owner?.let { k_2.b(0L, com.bumptech.glide.c_2.C(it.size)) }
        } else {
          scrollEvent
        }
      }
      17 -> {
        val holder = receiver as LayoutNode
        val nodes = holder.nodes
        // The whole walk is skipped unless bit 8 is set in the head's aggregate kinds, which
        // covers the whole chain in one check.
        if (((nodes.head as ChainNode).aggregateKinds and 8) != 0) {
          // Walks from the tail toward the head through parent links and visits only nodes whose
          // kinds contain bit 8.
          var node: ChainNode? = nodes.tail as TailNode
          while (node != null) {
            if ((node.kinds and 8) != 0) {
              // singleChild is the node being visited. children is a stack, created only when a
              // delegating node has two or more matching delegates.
              var singleChild: ChainNode? = node
              var children: NodeVector? = null
              while (singleChild != null) {
                if (singleChild is SemanticsModifierNode) {
                  val focusNode = singleChild
                  val clears = focusNode.clearsDescendants()
                  val mergedConfig = argument as Ref.ObjectRef<Any?>
                  // A clearing node replaces the accumulated config with a fresh one, which
                  // discards whatever the nodes visited before it applied.
                  if (clears) {
                    val fresh = SemanticsConfig()
                    mergedConfig.element = fresh
                    fresh.isClearing = true
                  }
                  // Merging is marked on whichever config is current after any clearing step.
                  if (focusNode.mergesDescendants()) {
                    (mergedConfig.element as SemanticsConfig).isMerging = true
                  }
                  focusNode.applySemantics(mergedConfig.element as SemanticsConfig)
                } else if ((singleChild.kinds and 8) != 0 && singleChild is DelegatingNode) {
                  // Counts delegates that have bit 8. The first is kept in singleChild; from the
                  // second on, the held first one and each new one go onto the stack. With
                  // delegates A and B, A is pushed when B is found, then B is pushed, and
                  // singleChild becomes null.
                  var child: ChainNode? = singleChild.delegate
                  var count = 0
                  while (child != null) {
                    if ((child.kinds and 8) != 0) {
                      count++
                      if (count == 1) {
                        singleChild = child
                      } else {
                        if (children == null) {
                          children = NodeVector(arrayOfNulls<ChainNode>(16))
                        }
                        if (singleChild != null) {
                          children.add(singleChild)
                          singleChild = null
                        }
                        children.add(child)
                      }
                    }
                    child = child.child
                  }
                  // A single matching delegate is visited directly without using the stack.
                  if (count == 1) continue
                }
                // Takes the next pending node from the stack; the inner loop goes on only while
                // this is non-null.
                singleChild = NodeStack.pop(children)
              }
            }
            node = node.parent
          }
        }
        Unit
      }
      18 -> {
        val nextCc = (receiver as ObservingEntry).owner.listener()
        // With no listener nothing is placed, and the branch still returns Unit.
        if (nextCc != null) {
          val event = argument as PlaceableSource
          nextCc.invoke(SourcePlacementScope(event))
        }
        Unit
      }
      19 -> {
        receiver as FunctionLookup
        val moduleDescriptor = receiver.container
        val signature = argument as String
        val functionItem = receiver.signature
        // The name <init> selects constructors; any other name selects the functions with that
        // identifier.
        val members = if (signature == "<init>") {
          moduleDescriptor.constructorDescriptors().toList()
        } else {
          moduleDescriptor.functions(Name.identifier(signature))
        }
        // Candidates are narrowed by comparing each mapped JVM signature string with the
        // receiver's signature. For example, overloads f(I)V and f(J)V checked against f(I)V leave
        // one match.
        val filtered = members.filter {
          SignatureMapper.mapSignature(it).asString() == functionItem
        }
        // Zero matches and several matches both throw ReflectionError. The message lists every
        // candidate, or says no members were found when the joined text is empty.
        if (filtered.size != 1) {
          val asText = members.joinToString("\n", transform = MemberDescriber.describe)
          val message = "Function '$signature' (JVM signature: $functionItem) not resolved in $moduleDescriptor:${if (asText.isEmpty()) " no members found" else "\n$asText"}"
          throw ReflectionError(message)
        } else {
          filtered.single()
        }
      }
      20 -> {
        val self = receiver as ReflectedType
        val supertypes = self.type.arguments()
        // A type with no arguments yields an empty list without creating the lazy mapping.
        val supertypesToResolve = if (supertypes.isEmpty()) {
          emptyList()
        } else {
          // One lazy mapping is shared by every provider built in this call. In PUBLICATION mode
          // several threads may compute it, but all of them see the first stored result.
          val typeMapping = lazy(LazyThreadSafetyMode.PUBLICATION, ProcessResultImageAction(self, 0))
          val list = ArrayList<TypeArgument>(supertypes.size)
          var idx = 0
          while (idx < supertypes.size) {
            val typeProjection = supertypes[idx] as TypeProjection
            // Star projections carry no type, so they map straight to STAR.
            val modifier = if (typeProjection.isStarProjection()) {
              TypeArgument.STAR
            } else {
              var arguments: TypeArgumentProvider? = null
              val child = typeProjection.type
              // A provider is attached only when argument is non-null; otherwise the nested
              // ReflectedType gets null.
              if (argument != null) {
                arguments = TypeArgumentProvider(self, idx, typeMapping)
              }
              val kotlinType = ReflectedType(child, arguments)
              // Only indexes 0, 1 and 2 map to a variance; any other index throws, so a new
              // projection kind needs a matching branch here.
              val variance = IntHash.index(typeProjection.projectionKind())
              when (variance) {
                0 -> TypeArgument(Variance.INVARIANT, kotlinType)
                1 -> TypeArgument(Variance.IN, kotlinType)
                2 -> TypeArgument(Variance.OUT, kotlinType)
                else -> throw k1_2(false, 6)
              }
            }
            list.add(modifier)
            idx++
          }
          list
        }
        supertypesToResolve
      }
      21 -> ComposeHostView.handleKeyEvent(receiver as ComposeHostView, argument as KeyEvent)
      22 -> {
        val composeView = receiver as ComposeHostView
        val viewHolder: ViewGroup = composeView.`getAndroidViewsHandler$ui_release`()
        val view = argument as EmbeddedViewHolder
        // removeViewInLayout detaches the view without requesting a new layout pass.
        viewHolder.removeViewInLayout(view)
        val map = composeView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
        // Removing the holder's entry returns its layout node, which is then the key for dropping
        // the reverse entry. Both maps lose the pair, and the reverse removal depends on the
        // forward one running first.
        map.remove(composeView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(view))
        // 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO, which returns the removed view to the default
        // accessibility setting.
        view.setImportantForAccessibility(0)
        Unit
      }
      23 -> {
        val elem = receiver as ScrollObservation
        val paddingStart = elem.horizontalRange
        val paddingEnd = elem.verticalRange
        val paddingStart2 = elem.oldHorizontalValue
        val paddingEnd2 = elem.oldVerticalValue
        // A delta is the current range value minus the last stored one; a missing range or stored
        // value counts as no change. For example, a horizontal value of 120 after 100 gives 20.
        val startDelta = if (paddingStart != null && paddingStart2 != null) {
          paddingStart.value.invoke() - paddingStart2
        } else {
          0.0f
        }
        val endDelta = if (paddingEnd != null && paddingEnd2 != null) {
          paddingEnd.value.invoke() - paddingEnd2
        } else {
          0.0f
        }
        // Only a nonzero delta triggers the accessibility update; when both deltas are 0 the case
        // just refreshes the stored values.
        if (startDelta != 0.0f || endDelta != 0.0f) {
          val paddingStart3 = elem.semanticsNodeId
          val ctx = argument as AccessibilityDelegate
          val paddingCr = ctx.toVirtualViewId(paddingStart3)
          val layoutCoordinates = ctx.currentNodes().get(ctx.focusedVirtualViewId) as SemanticsNodeEntry?
          try {
            // The focused node's screen bounds are refreshed first. An IllegalStateException here
            // is ignored, so the invalidate and range updates still run.
            val prevAnchor = ctx.focusedNodeInfo
            if (prevAnchor != null && layoutCoordinates != null) {
              prevAnchor.setBoundsInScreen(ctx.boundsInScreen(layoutCoordinates))
            }
          } catch (ignored: IllegalStateException) {
          }
          ctx.view.invalidate()
          // The ranges are stored under the virtual id only when that id still maps to a node that
          // has a layout node.
          val layoutCoordinates2 = ctx.currentNodes().get(paddingCr) as SemanticsNodeEntry?
          if (layoutCoordinates2 != null) {
            val h3 = layoutCoordinates2.semanticsNode
            if (h3 != null) {
              val h32 = h3.layoutNode
              h32?.let {
                if (paddingStart != null) {
                  ctx.horizontalRanges.put(paddingCr, paddingStart)
                }
                if (paddingEnd != null) {
                  ctx.verticalRanges.put(paddingCr, paddingEnd)
                }
                ctx.notifySubtreeChanged(h32)
              }
            }
          }
        }
        // Stored values are updated on every call, so the next delta is measured from this call's
        // values.
        if (paddingStart != null) {
          elem.oldHorizontalValue = paddingStart.value.invoke()
        }
        if (paddingEnd != null) {
          elem.oldVerticalValue = paddingEnd.value.invoke()
        }
        Unit
      }
      24 -> {
        val view = receiver as AbstractComposeHost
        val listener = argument as AttachStateListener
        view.removeOnAttachStateChangeListener(listener)
        Unit
      }
      25 -> {
        val observer = argument as ViewLifecycleObserver
        val registry = receiver as s_2
        registry.c(observer)
        Unit
      }
      26 -> {
        val typeMap = argument as Map<*, *>
        // Builds '@' plus the canonical name, then the entries joined by ', ' inside parentheses,
        // so an empty map still gives '@a.B()'. A class with no canonical name appends null.
        val classNameBuilder = StringBuilder()
        val clazz = receiver as Class<*>
        classNameBuilder.append('@')
        classNameBuilder.append(clazz.canonicalName)
        typeMap.entries.joinTo(
          classNameBuilder,
          ", ",
          "(",
          ")",
          transform = AnnotationEntries.entryText
        )
        classNameBuilder.toString()
      }
      27 -> {
        val outerBox = argument as PlanCollector
        val candidate = receiver as TextValue
        val currentValue = (outerBox.value as TextValue).selection
        val newStart = candidate.selection
        // The candidate replaces the stored value only if its selection or its composition
        // differs; when both match, the stored value is not written.
        if (newStart == currentValue) {
          val currentEnd = (outerBox.value as TextValue).composition
          if (candidate.composition != currentEnd) {
            outerBox.value = candidate
          }
        } else {
          outerBox.value = candidate
        }
        Unit
      }
      28 -> {
        val textState = receiver as StyledTextState?
        var text: StyledText? = null
        // With no state, the argument is returned.
        if (textState != null) {
          val appliers = textState.transforms
          // Without transforms the cached text is reused, and if that cache is null the argument
          // is returned.
          text = if (appliers.isEmpty()) {
            textState.cached
          } else {
            // Otherwise the text is rebuilt from the source, each transform is applied in list
            // order to the same builder, and the built result replaces the cache.
            val paddedAttribute = StyledTextBuilder()
            paddedAttribute.append(textState.source)
            val builder = StyledTextScope(paddedAttribute)
            var idx = 0
            val count = appliers.size
            while (idx < count) {
              val applier = appliers.get(idx) as (StyledTextScope) -> Unit
              applier.invoke(builder)
              idx++
            }
            paddedAttribute.build()
          }
          textState.cached = text
        }
        text ?: (argument as StyledText?)
      }
      else -> {
        (receiver as RemoveBackgroundBinding).onImeAction.invoke(ImeActionValue((argument as InputOptions).imeAction))
        // Any index outside 0 to 28, negative ones included, forwards the IME action from the
        // input options to onImeAction and returns true.
        true
      }
    }
  }
}
