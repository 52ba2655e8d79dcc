/*
 * Holds a single function object whose invoke switches on the integer kind and runs one of thirty
 * branches, reading the untyped receiver and argument fields through casts. Most branches take a
 * view model store from an owner producer in the argument and pass it to q0.j0, together with a
 * ViewModel class, the receiver fragment's default creation extras and o_2.q of that fragment. The
 * other branches build type descriptors, compute a packed center point for a dragged text
 * selection handle, publish a layout node through a Ref, start a task, or update sheet and
 * anchored drag state. A caller must pair each kind with the receiver and argument types that its
 * branch casts to, or invoke throws ClassCastException. No state is kept between calls, but
 * branches 9, 28 and the final one change objects passed in as receiver.
 */
package app.insertlayer.sheet

import anchored.AnchoredDragScope
import anchored.AnchoredDragState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.core.app.a1_2
import androidx.core.app.r0
import androidx.datastore.preferences.protobuf.k1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import builtins.BuiltInsCustomizer
import builtins.CloneableClassFactory
import builtins.CloneableScope
import builtins.PlatformBuiltIns
import collectionutils.EmptyValueSet
import collectionutils.IterableUtils
import com.facebook.appevents.h_2
import com.facebook.appevents.o_2
import com.facebook.internal.q0
import coroutine.Resumable
import declarations.ClassDeclaration
import declarations.ClassLookup
import declarations.Declaration
import descriptors.AliasConstructor
import descriptors.ClassImpl
import descriptors.ConstructorBase
import descriptors.FunctionBase
import descriptors.ReceiverParameter
import detail.DetailFragment
import detail.DetailViewModel
import feed.FeedViewModel
import geometry.PackedOffset
import rx.HomeFragment
import home.HomeOwnerProducer
import javaclasses.LazyJavaClass
import javacontext.ResolverContext
import javaresolve.ResolverComponents
import javaresolve.TypeParameterResolver
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lambdas.IndexedFunction
import launching.Launcher
import layout.LayoutElement
import listutils.Lists
import panel.PanelFragment
import panel.PanelOwnerProducer
import panel.PanelViewModel
import app.parcel.BaseViewModel
import photos.PhotosFragment
import photos.PhotosViewModel
import producers.OwnerProducer
import ranges.Ranges
import remove.RemoveFragment
import app.remove.ui2.RemoveViewModel
import app.removebg.viewmodel.RemoveBackgroundViewModel
import scopes.LaunchScope
import selection.SelectionManager
import sheet.HideSheetBlock
import sheet.SheetState
import sheet.SheetValue
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.crop.CropOwnerProducer
import ixvelio.app.remove.screen.removebg.crop.CropViewModel
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundOwnerProducer
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryOwnerProducer
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicOwnerProducer
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockOwnerProducer
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import ixvelio.app.remove.melvovan.screen.home.list.HomeListFragment
import ixvelio.app.remove.melvovan.screen.home.list.HomeListViewModel
import snapshotstate.MutableState
import storage.StorageManager
import substitution.TypeSubstitutor
import tasks.TaskRunner
import app.templatecategory.TemplateCategoryFragment
import app.templatecategory.TemplateCategoryViewModel
import textfield.SelectionHandle
import units.PackedSize
import melrotia.MelroTiaFragment
import app.melrotia.MelroTiaViewModel

// Zero-argument function object whose behaviour is selected by [kind].
class ViewModelLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Returns the last expression of the chosen branch. Branch 9 and the final branch return Unit,
     * and branch 28 always returns true. Every kind above 28 or below 0 falls through to the final
     * branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The store comes from invoking the IndexedFunction argument and casting the
                // result to ViewModelStoreOwner. The result of q0.j0 for EditorViewModel::class is
                // the branch result. Branches 1, 12, 15, 16, 17, 20, 22, 24 and 26 have the same
                // shape, each with its own producer type and class.
                val viewModelStore = ((argument as IndexedFunction).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as EditorSheetFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(EditorViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            1 -> {
                // Uses the same producer type as branch 2, but gets the store by calling invoke()
                // on it, while branch 2 reads its owner property directly. The two branches also
                // pass different classes: EditorViewModel here and PanelViewModel there.
                val viewModelStore = ((argument as PanelOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as PanelFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(EditorViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            2 -> {
                // Reads the producer's owner property without invoking the producer. Branches 18,
                // 19, 21, 23 and 25 get their stores the same way.
                val viewModelStore = (argument as PanelOwnerProducer).owner.viewModelStore
                val fragment: Fragment = receiver as PanelFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(PanelViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            3 -> {
                // Builds a class descriptor named CLONEABLE_NAME from the receiver factory and the
                // StorageManager passed as argument.
                val factory = receiver as CloneableClassFactory
                val computeContainingDeclaration = factory.computeContainingDeclaration
                val module = factory.module
                // The containing declaration is whatever the factory's stored function returns for
                // the factory's own module, cast to Declaration.
                val containingDeclaration = computeContainingDeclaration.invoke(module) as Declaration
                val name = CloneableClassFactory.CLONEABLE_NAME
                // The supertype collection is a single-item list holding the module's built-in any
                // type.
                val supertypes = Lists.singleItemList(module.builtIns.anyType()) as Collection<*>
                val storageManager = argument as StorageManager
                val cloneable = ClassImpl(containingDeclaration, name, 4, 2, supertypes, storageManager)
                // The class is constructed first and initialized after, because its CloneableScope
                // takes the finished class instance as an argument. The constructed class, now
                // initialized, is the branch result.
                cloneable.initialize(CloneableScope(storageManager, cloneable), EmptyValueSet, null)
                cloneable
            }

            4 -> {
                val builtIns = receiver as PlatformBuiltIns
                val builtInsModule = builtIns.builtInsModule()
                // An IndexedFunction of kind 24 wraps builtIns and is handed to the customizer as
                // its third argument. The other two arguments are the built-ins module and the
                // StorageManager from argument.
                val settingsComputation = IndexedFunction(builtIns, 24)
                val storageManager = argument as StorageManager
                BuiltInsCustomizer(builtInsModule, storageManager, settingsComputation)
            }

            5 -> {
                val customizer = receiver as BuiltInsCustomizer
                // ownerModule is read from settings() twice: once as the module that is searched,
                // and once inside the a1_2 value passed as the third findClass argument. The
                // branch returns defaultType() of the class that findClass returns.
                val ownerModule = customizer.settings().ownerModule
                val cloneableClassId = CloneableClassFactory.CLONEABLE_CLASS_ID
                val module = customizer.settings().ownerModule
                val storageManager = argument as StorageManager
                ClassLookup.findClass(ownerModule, cloneableClassId, a1_2(storageManager, module)).defaultType()
            }

            6 -> {
                val lazyClass = receiver as LazyJavaClass
                val context = lazyClass.context
                val components = context.components as ResolverComponents
                // Each component is read into a local so that a new ResolverComponents can be
                // built from the same values.
                val storageManager = components.storageManager
                val typeChecker = components.typeChecker
                val enhancementState = components.enhancementState
                val finder = components.finder
                val kotlinClassFinder = components.kotlinClassFinder
                val deserializedResolver = components.deserializedResolver
                val signaturePropagator = components.signaturePropagator
                val errorReporter = components.errorReporter
                val propertyEvaluator = components.propertyEvaluator
                val samResolver = components.samResolver
                val moduleResolver = components.moduleResolver
                val sourceFactory = components.sourceFactory
                val packageProvider = components.packageProvider
                val loopChecker = components.loopChecker
                val lookupTracker = components.lookupTracker
                val module = components.module
                val reflectionTypes = components.reflectionTypes
                val qualifierResolver = components.qualifierResolver
                val signatureEnhancement = components.signatureEnhancement
                val classesTracker = components.classesTracker
                val settings = components.settings
                val javaModuleResolver = components.javaModuleResolver
                // The constructor takes typeChecker, enhancementState and javaModuleResolver as
                // its last three arguments, which is not the order they were read above. When a
                // component is added or moved, its constructor position here must match the
                // ResolverComponents parameter list.
                val copiedComponents = ResolverComponents(
                    storageManager, finder, kotlinClassFinder, deserializedResolver, signaturePropagator,
                    errorReporter, propertyEvaluator, samResolver, moduleResolver, sourceFactory, packageProvider,
                    loopChecker, lookupTracker, module, reflectionTypes, qualifierResolver, signatureEnhancement,
                    classesTracker, settings, typeChecker, enhancementState, javaModuleResolver
                )
                val defaultQualifiers = context.defaultQualifiers
                val typeParameterResolver = context.typeParameterResolver as TypeParameterResolver
                // The new context keeps the original type parameter resolver and default
                // qualifiers. Only the components object is new.
                val copiedContext = ResolverContext(copiedComponents, typeParameterResolver, defaultQualifiers as Lazy<*>)
                val containingDeclaration = lazyClass.containingDeclaration()
                val additionalSupertype = argument as ClassDeclaration
                val jClass = lazyClass.jClass
                // Returns a new LazyJavaClass for the same jClass and containing declaration, with
                // the argument, cast to ClassDeclaration, as its fourth constructor argument.
                LazyJavaClass(copiedContext, containingDeclaration, jClass, additionalSupertype)
            }

            7 -> {
                // Unlike branch 0, the store is taken from the IndexedFunction's target cast to
                // MelroTiaFragment, not from the function's invoke() result.
                val viewModelStore = ((argument as IndexedFunction).target as MelroTiaFragment).viewModelStore
                val fragment: Fragment = receiver as MelroTiaFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(MelroTiaViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            8 -> {
                // The argument's state value is a PackedSize. Its upper 32 bits, read as an Int,
                // are the width used in the distance test further down.
                val size = ((argument as MutableState).value as PackedSize).packedValue
                val manager = receiver as SelectionManager
                // center keeps the NaN constant if there is no drag position, any nested lookup
                // gives null, the text is empty, or no handle is being dragged. Only the innermost
                // block replaces it.
                val dragPosition = manager.currentDragPosition()
                // Packed offset with both coordinates NaN, kept when no center can be computed
                var center = 9205357640488583168L
                if (dragPosition != null) {
                    val fieldState = manager.state
                    val annotatedText = if (fieldState != null) fieldState.textDelegate.text else null
                    if (annotatedText != null && annotatedText.text.length != 0) {
                        val handle = manager.draggingHandle.value as SelectionHandle?
                        if (handle != null) {
                            // selection packs two 32-bit offsets into one Long. Cursor and
                            // SelectionStart take the upper half, SelectionEnd takes the lower
                            // half, and any other handle throws. For example, a value with upper
                            // half 3 and lower half 9 gives 3 for the start handle and 9 for the
                            // end handle.
                            val selectionBound = when (handle) {
                                SelectionHandle.Cursor, SelectionHandle.SelectionStart -> manager.value().selection shr 32
                                SelectionHandle.SelectionEnd -> manager.value().selection and 0xffffffffL
                                else -> throw k1_2(false, 6)
                            }
                            val rawOffset = selectionBound.toInt()
                            // manager.state is read again at each level here, and each read is
                            // null-checked on its own.
                            val layoutState = manager.state
                            if (layoutState != null) {
                                val layoutResult = layoutState.layoutResult()
                                if (layoutResult != null) {
                                    val currentState = manager.state
                                    if (currentState != null) {
                                        val currentText = currentState.textDelegate.text
                                        if (currentText != null) {
                                            // The raw offset is mapped into transformed text and
                                            // then clamped to the range 0 through the text length.
                                            // With a length of 5, a mapped offset of 7 becomes 5,
                                            // so lineForOffset always gets an offset inside the
                                            // text.
                                            val offset = Ranges.clampInt(
                                                manager.offsetMapping.originalToTransformed(rawOffset),
                                                0,
                                                currentText.text.length
                                            )
                                            // dragX is the x part of the drag position after it is
                                            // converted into the layout result's inner
                                            // coordinates.
                                            val dragX = PackedOffset.x(layoutResult.toInnerCoordinates(dragPosition.packedValue))
                                            val layout = layoutResult.layout
                                            val line = layout.lineForOffset(offset)
                                            val lineLeft = layout.lineLeft(line)
                                            val lineRight = layout.lineRight(line)
                                            // Using min and max keeps the clamp range in order
                                            // whichever of lineLeft and lineRight is larger. With
                                            // edges 10 and 80, a dragX of 95 becomes 80 and a
                                            // dragX of 40 stays 40.
                                            val centerX = Ranges.clampFloat(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                            // Skipped when the drag is more than half the width away from the line
                                            if (PackedSize.sameSize(size, 0L) || !(Math.abs(dragX - centerX) > (size shr 32).toInt() / 2)) {
                                                // Worked example of the width test: a width of 100
                                                // gives a limit of 50 after integer division. A
                                                // dragX of 140 clamped to 80 is 60 away, so center
                                                // stays NaN; a dragX of 120 is 40 away, so it
                                                // passes. A size equal to zero always passes.
                                                val paragraphs = layout.paragraphs
                                                val lineTop = paragraphs.lineTop(line)
                                                // The y value is the middle of the line: a top of 20
                                                // and a bottom of 40 give 30. centerX and that
                                                // middle go to h_2.a, and its Long result replaces
                                                // center.
                                                center = h_2.a(centerX, (paragraphs.lineBottom(line) - lineTop) / 2 + lineTop)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The branch always returns a PackedOffset, holding either the computed value or
                // the NaN constant.
                PackedOffset(center)
            }

            9 -> {
                // The argument's layoutNode() is written into the receiver Ref, so the caller
                // reads it from that Ref after invoke returns Unit.
                val node = (argument as LayoutElement).layoutNode()
                (receiver as Ref.ObjectRef<Any?>).element = node
                Unit
            }

            // Returns whatever TaskRunner.start gives for the receiver runner and the Resumable in
            // argument.
            10 -> TaskRunner.start(receiver as TaskRunner, argument as Resumable)

            11 -> {
                // Here the producer's owner is cast to RemoveFragment and that fragment's own
                // store is used. Branches 14 and 27 do the same with TemplateCategoryFragment and
                // DetailFragment.
                val viewModelStore = ((argument as OwnerProducer).owner as RemoveFragment).viewModelStore
                val fragment: Fragment = receiver as RemoveFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(RemoveViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            12 -> {
                val viewModelStore = ((argument as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                // The receiver is a PhotosFragment, but the class passed below is BaseViewModel.
                // PhotosViewModel is passed only by branch 15, whose receiver is a HomeFragment.
                val fragment: Fragment = receiver as PhotosFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(BaseViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            13 -> {
                // Builds a copy of the argument constructor tied to the receiver's type alias. It
                // returns that copy initialized, or null.
                val aliasConstructor = receiver as AliasConstructor
                val storageManager = aliasConstructor.storageManager
                val underlying = argument as ConstructorBase
                // The same argument is cast three ways: to ConstructorBase for the wrapped
                // constructor, to r0 for its annotations, and to FunctionBase for its kind and
                // receivers. It must pass all three casts.
                val annotations = (underlying as r0).getAnnotations()
                val underlyingFunction = argument as FunctionBase
                val kind = underlyingFunction.getKind()
                val typeAlias = aliasConstructor.typeAlias
                val source = typeAlias.source()
                // The receiver itself is the fourth argument of the new AliasConstructor. The type
                // alias, the underlying constructor, and the annotations, kind and source read
                // above fill the other arguments.
                val copy: FunctionBase = AliasConstructor(
                    storageManager, aliasConstructor.typeAlias, underlying, aliasConstructor, annotations, kind, source
                )
                // When typeAlias.classDescriptor() is null, no substitutor is made, result stays
                // null and the copy is dropped without being initialized. Otherwise the
                // substitutor is created from the alias's expanded type.
                val substitutor = if (typeAlias.classDescriptor() == null) {
                    null
                } else {
                    TypeSubstitutor.create(typeAlias.expandedType())
                }
                var result: Any? = null
                if (substitutor != null) {
                    var dispatchReceiver: ReceiverParameter? = null
                    val underlyingReceiver = underlyingFunction.dispatchReceiver
                    if (underlyingReceiver != null) {
                        // A dispatch receiver is substituted only when the underlying function has
                        // one. A missing one is passed to initialize as null.
                        dispatchReceiver = underlyingReceiver.substitute(substitutor)
                    }
                    val contextReceivers: List<*> = underlyingFunction.contextReceivers()
                    // The list is presized by collectionSizeOrDefault with 10 as the fallback.
                    // Context receivers are substituted in order, so positions match the
                    // underlying list.
                    val substitutedContextReceivers = ArrayList<Any?>(IterableUtils.collectionSizeOrDefault(contextReceivers, 10))
                    for (contextReceiver in contextReceivers as Iterable<ReceiverParameter>) {
                        substitutedContextReceivers.add(contextReceiver.substitute(substitutor))
                    }
                    // Type parameters come from the alias, and value parameters and return type
                    // come from the receiver. returnType!! throws if the receiver has no return
                    // type.
                    val typeParameters = typeAlias.declaredTypeParameters()
                    val valueParameters = aliasConstructor.valueParameters()
                    val returnType = aliasConstructor.returnType!!
                    copy.initialize(
                        null, dispatchReceiver, substitutedContextReceivers, typeParameters, valueParameters,
                        returnType, 1, typeAlias.visibility
                    )
                    result = copy
                }
                result
            }

            14 -> {
                val viewModelStore = ((argument as OwnerProducer).owner as TemplateCategoryFragment).viewModelStore
                val fragment: Fragment = receiver as TemplateCategoryFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(TemplateCategoryViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            15 -> {
                // Branches 15 and 16 use the same producer and fragment types. They differ only in
                // the class passed: PhotosViewModel here and FeedViewModel in branch 16.
                val viewModelStore = ((argument as HomeOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as HomeFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(PhotosViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            16 -> {
                val viewModelStore = ((argument as HomeOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as HomeFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(FeedViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            17 -> {
                // Branch 17 invokes the crop producer and passes RemoveBackgroundViewModel. Branch
                // 18 reads the same producer's owner and passes CropViewModel.
                val viewModelStore = ((argument as CropOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as CropImageFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(RemoveBackgroundViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            18 -> {
                val viewModelStore = (argument as CropOwnerProducer).owner.viewModelStore
                val fragment: Fragment = receiver as CropImageFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(CropViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            19 -> {
                val viewModelStore = (argument as EditBackgroundOwnerProducer).owner.viewModelStore
                val fragment: Fragment = receiver as EditBackgroundFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(EditBackgroundViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            20 -> {
                // The gallery, graphic and stock branches come in pairs. The even branch invokes
                // the producer and passes EditorViewModel; the odd branch reads the producer's
                // owner and passes that screen's own class.
                val viewModelStore = ((argument as GalleryOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as GalleryFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(EditorViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            21 -> {
                val viewModelStore = (argument as GalleryOwnerProducer).owner.viewModelStore
                val fragment: Fragment = receiver as GalleryFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(GalleryViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            22 -> {
                val viewModelStore = ((argument as GraphicOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as GraphicFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(EditorViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            23 -> {
                val viewModelStore = (argument as GraphicOwnerProducer).owner.viewModelStore
                val fragment: Fragment = receiver as GraphicFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(GraphicViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            24 -> {
                val viewModelStore = ((argument as StockOwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as StockFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(EditorViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            25 -> {
                val viewModelStore = (argument as StockOwnerProducer).owner.viewModelStore
                val fragment: Fragment = receiver as StockFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(StockViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            26 -> {
                // Same shape as branch 12, with HomeListFragment as receiver and HomeListViewModel
                // as the class.
                val viewModelStore = ((argument as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as HomeListFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(HomeListViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            27 -> {
                val viewModelStore = ((argument as OwnerProducer).owner as DetailFragment).viewModelStore
                val fragment: Fragment = receiver as DetailFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = o_2.q(fragment)
                q0.j0(DetailViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, scope, null)
            }

            28 -> {
                val sheetState = receiver as SheetState
                // The sheet's confirmValueChange callback is asked whether it accepts
                // PartiallyExpanded, and its answer is cast to Boolean. Only a true answer
                // launches HideSheetBlock in the LaunchScope from argument.
                if ((sheetState.draggableState.confirmValueChange as (Any?) -> Any?).invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    val hideBlock = HideSheetBlock(sheetState, null)
                    Launcher.launch(argument as LaunchScope, null, null, hideBlock, 3)
                }
                // Returns true whether or not the launch happened, so the caller cannot tell from
                // the result.
                true
            }

            else -> {
                // Reached for every kind outside 0 through 28. The argument is the target value,
                // and its position is looked up in the receiver's current anchors.
                val dragState = receiver as AnchoredDragState
                val dragScope = dragState.dragScope as AnchoredDragScope
                val position = dragState.anchors().positionOf(argument)
                // When positionOf returns NaN, offset, velocity and drag target are left as they
                // are. Otherwise position and 0.0f go to the offset and velocity states, and the
                // drag target is cleared.
                if (!position.isNaN()) {
                    val target = dragScope.state
                    (target.offsetState as ParcelableSnapshotMutableFloatState).m(position)
                    (target.velocityState as ParcelableSnapshotMutableFloatState).m(0.0f)
                    dragState.setDragTarget(null)
                }
                // setCurrentValue runs on both paths, after the state updates when those happen.
                dragState.setCurrentValue(argument)
                Unit
            }
        }
    }
}
