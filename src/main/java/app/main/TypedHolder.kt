/*
 * Wraps a single target object, chosen at construction, and lets many unrelated callbacks and
 * helpers act on it by casting it to the type each member needs. An integer kind picks between
 * alternatives where one member serves more than one target type. The helpers include byte reading
 * from a ByteBuffer or InputStream, media track labels built from Resources, rope balancing on a
 * stack, and setters that fill a LayoutConfig. The rest forward editor, dialog, insets, swipe,
 * install-referrer and task callbacks to the activity, view or object held in target. The only
 * shared state is kind and target, so calling a member that casts target to a different type
 * throws ClassCastException.
 */
package app.main

import analytics.AnalyticsProvider
import android.app.Dialog
import android.content.res.Resources
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.h4_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.media3.common.C
import androidx.media3.common.Format
import app.popup.DailyLimitDialog
import app.popup.DialogAction
import bytes.ByteSequence
import bytes.RopeSequence
import callbacks.DisplayCallbacks
import cancellation.CancelListener
import clientoptions.ClientFactory
import clientoptions.FactoryOptions
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import completion.ResultSink
import coordinator.ChildLayoutParams
import di.AppModule
import di.ModuleProvider
import dicomponents.ComponentProvider
import app.remove.ui2.BaseEditorActivity
import editorbar.BlurHistoryListener
import editorbar.EditorActionListener
import editorbar.ToolListener
import app.editor.EditorCallbacks
import app.editor.SourceFlow
import flowcollect.ValueCollector
import flowstate.StateHolder
import flowutil.FlowOps
import fragmentnode.FragmentTreeNode
import imageheader.StreamEndException
import inject.ValueProvider
import layoutconfig.LayoutConfig
import layoutconfig.LayoutConfigHolder
import lut.LutListener
import mediautil.MediaUtil
import messaging.DismissType
import mimetypes.MimeTypeUtil
import operations.CancellableOperation
import overlay.OverlayTask
import presenter.Presenter
import provision.ProviderCache
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.ManualToolsView
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.blurbg.BlurBgActivity
import ixvelio.app.remove.screen.blurbg.UndoRedoState
import ixvelio.app.remove.screen.crop.TabListener
import ixvelio.app.remove.screen.editor.customview.EditorMenuView
import swipe.SwipeCommand
import textutil.StringHelper
import timer.FinishListener
import tracking.AppTracker
import valuesource.ValueSource
import verification.VerificationRequest
import windowinsets.InsetsListener
import windowinsets.InsetsValue
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.Stack

/**
 * Holds one of many unrelated targets; [kind] selects which behaviour applies
 * to [target] in the members that serve more than one kind.
 */
@Suppress("UNCHECKED_CAST")
class TypedHolder :
	Continuation<Any?, Any?>,
	InstallReferrerStateListener,
	ValueSource,
	LayoutConfigHolder,
	org.chromium.net.c_2,
	BlurHistoryListener,
	InsetsListener,
	CancelListener,
	SwipeCommand,
	EditorActionListener,
	FragmentTreeNode,
	FinishListener,
	DialogAction,
	ToolListener,
	TabListener,
	LutListener {
	/**
	 * Fixed at construction. It picks the branch in read, skipBytes, readUnsignedByte, getLabel
	 * and toString, and constructor(kind) uses it to choose the initial target.
	 */
	@JvmField
	val kind: Int

	/**
	 * The object every member casts and acts on. It can be replaced later through setTarget or
	 * setModule, and nothing checks that it matches kind.
	 */
	@JvmField
	var target: Any? = null

	/**
	 * Leaves target null and ignores the flag, so a target must be assigned before any member that
	 * casts it is called.
	 */
	constructor(kind: Int, unused: Boolean) {
		this.kind = kind
	}

	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	/**
	 * A Resources target serves joinNonEmpty, roleLabel, languageLabel and describeTrack.
	 */
	constructor(resources: Resources) {
		kind = 17
		target = resources
	}

	constructor(presenter: Presenter) {
		kind = 11
		target = presenter
	}

	/**
	 * The byte order is set on the passed buffer itself, so the change also applies wherever else
	 * that buffer is used.
	 */
	constructor(buffer: ByteBuffer) {
		kind = 4
		target = buffer
		buffer.order(ByteOrder.BIG_ENDIAN)
	}

	/**
	 * Both targets are created empty here, so the LayoutConfig setters and balance always start
	 * from fresh state.
	 */
	constructor(kind: Int) {
		this.kind = kind
		// Kind 19 builds a layout config; every other kind balances byte sequences on a stack.
		target = when (kind) {
			19 -> LayoutConfig()
			else -> Stack<ByteSequence>()
		}
	}

	/**
	 * Skips empty items, keeps the first non-empty one as is and folds each later one in through
	 * the exo_item_list format. For example, ("", "English", "Commentary") gives "English" and
	 * then the formatted pair. With no non-empty items the result is "", and Resources is only
	 * read when at least two items are non-empty.
	 */
	fun joinNonEmpty(vararg items: String): String {
		var result = ""
		for (item in items) {
			if (item.isNotEmpty()) {
				result = if (TextUtils.isEmpty(result)) {
					item
				} else {
					(target as Resources).getString(R.string.exo_item_list, result, item)
				}
			}
		}
		return result
	}

	@Throws(IOException::class)
	fun read(length: Int, buffer: ByteArray): Int {
		when (kind) {
			4 -> {
				val byteBuffer = target as ByteBuffer
				var count = Math.min(length, byteBuffer.remaining())
				if (count == 0) {
					count = -1
				} else {
					byteBuffer.get(buffer, 0, count)
				}
				return count
			}
			else -> {
				var total = 0
				var lastRead = 0
				while (total < length) {
					lastRead = (target as InputStream).read(buffer, total, length - total)
					if (lastRead == -1) {
						break
					}
					total += lastRead
				}
				// End of stream is an error only when no byte was read at all. A stream holding 4
				// bytes and asked for 10 returns 4, and the next call throws.
				if (total == 0 && lastRead == -1) {
					throw StreamEndException()
				}
				return total
			}
		}
	}

	/**
	 * Forwards a task outcome to the ResultSink target. deliverError does the same for failures.
	 */
	fun deliverValue(res: Any?) {
		(target as ResultSink).setResult(res)
	}

	fun deliverError(e: Exception) {
		(target as ResultSink).setError(e)
	}

	/**
	 * These setters all write one field of the same LayoutConfig created by the kind-19
	 * constructor.
	 */
	fun setMaxImageHeightWeight(value: Float?) {
		(target as LayoutConfig).maxImageHeightWeight = value
	}

	fun setMaxImageWidthWeight(value: Float?) {
		(target as LayoutConfig).maxImageWidthWeight = value
	}

	fun setMaxDialogHeightPx(value: Int?) {
		(target as LayoutConfig).maxDialogHeightPx = value
	}

	fun setMaxDialogWidthPx(value: Int?) {
		(target as LayoutConfig).maxDialogWidthPx = value
	}

	fun setViewWindowGravity(value: Int?) {
		(target as LayoutConfig).viewWindowGravity = value
	}

	fun setWindowFlag(value: Int?) {
		(target as LayoutConfig).windowFlag = value
	}

	fun setWindowWidth(value: Int?) {
		(target as LayoutConfig).windowWidth = value
	}

	fun setWindowHeight(value: Int?) {
		(target as LayoutConfig).windowHeight = value
	}

	fun setBackgroundEnabled(value: Boolean?) {
		(target as LayoutConfig).backgroundEnabled = value
	}

	fun setAnimate(value: Boolean?) {
		(target as LayoutConfig).animate = value
	}

	fun setAutoDismiss(value: Boolean?) {
		(target as LayoutConfig).autoDismiss = value
	}

	/**
	 * Returns the held LayoutConfig itself rather than a copy, so later setter calls still change
	 * the returned object.
	 */
	fun buildLayoutConfig(): LayoutConfig = target as LayoutConfig

	override fun onInstallReferrerSetupFinished(responseCode: Int) {
		val application = target as IxveLioApplication
		// Only a successful setup (0) yields a referrer; the other known codes record an empty one.
		when (responseCode) {
			0 -> {
				try {
					// A null referrer URL is recorded as "", and so is a RemoteException from the
					// client.
					val referrer = application.referrerClient.getReferrerDetails().getReferrerUrl()
					AppTracker.setInstallReferrer(referrer ?: "")
				} catch (e: RemoteException) {
					AppTracker.setInstallReferrer("")
				}
			}
			1 -> AppTracker.setInstallReferrer("")
			2 -> AppTracker.setInstallReferrer("")
		}
		// The connection is ended for every response code, including unlisted ones that record
		// nothing.
		application.referrerClient.endConnection()
	}

	/**
	 * A lost service connection records an empty referrer and also ends the connection.
	 */
	override fun onInstallReferrerServiceDisconnected() {
		AppTracker.setInstallReferrer("")
		(target as IxveLioApplication).referrerClient.endConnection()
	}

	/**
	 * Only acts when the insets differ from the ones stored in layout.n. In that case it stores
	 * them, lets the layout draw only if there is a top inset or a background, and requests
	 * layout. The insets are returned unchanged.
	 */
	override fun onApplyWindowInsets(view: View, insets: InsetsValue): InsetsValue {
		val layout = target as CoordinatorLayout
		if (!Objects.equals(layout.n, insets)) {
			layout.n = insets
			val hasTopInset = insets.getTopInset() > 0
			layout.o = hasTopInset
			layout.setWillNotDraw(!hasTopInset && layout.background == null)
			val impl = insets.impl
			if (!impl.isConsumed()) {
				val childCount = layout.childCount
				for (i in 0 until childCount) {
					val child = layout.getChildAt(i)
					if (ViewCompat.getFitsSystemWindows(child) &&
						(child.layoutParams as ChildLayoutParams).behavior != null &&
						impl.isConsumed()
					) {
						break
					}
				}
			}
			layout.requestLayout()
		}
		return insets
	}

	@Throws(IOException::class)
	fun skipBytes(n: Long): Long {
		when (kind) {
			4 -> {
				val buffer = target as ByteBuffer
				val toSkip = Math.min(buffer.remaining().toLong(), n).toInt()
				(buffer as Buffer).position(buffer.position() + toSkip)
				return toSkip.toLong()
			}
			else -> {
				if (n < 0) {
					return 0
				}
				var remaining = n
				while (remaining > 0) {
					val inputStream = target as InputStream
					val skipped = inputStream.skip(remaining)
					if (skipped > 0) {
						remaining -= skipped
						continue
					}
					// InputStream.skip may return 0 before the end, so read a single byte instead.
					if (inputStream.read() == -1) {
						break
					}
					remaining--
				}
				// Fewer than n is returned only when the stream ended, which the single-byte read
				// reports as -1.
				return n - remaining
			}
		}
	}

	override fun dismissDialog(dialog: Dialog?) {
		dialog?.dismiss()
	}

	/**
	 * The selected LUT reaches the menu's listener only when one is set. clearSelection sends null
	 * through the same path.
	 */
	override fun onLutItemSelected(item: LUTItem) {
		val listener = (target as EditorMenuView).listener
		if (listener != null) {
			(listener as EditorCallbacks).onLutSelected(item)
		}
	}

	@Throws(IOException::class)
	override fun b(): FileChannel {
		val descriptor = target as ParcelFileDescriptor
		if (descriptor.statSize == -1L) {
			descriptor.close()
			throw IllegalArgumentException("Not a file: $descriptor")
		}
		return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
	}

	override fun clearSelection() {
		val listener = (target as EditorMenuView).listener
		if (listener != null) {
			(listener as EditorCallbacks).onLutSelected(null)
		}
	}

	/**
	 * Needs a module from setModule or the constructor, otherwise it throws IllegalStateException.
	 * b, c and d must be assigned before e to h, because each ComponentProvider is built from
	 * those three. The four providers differ only in their last argument, and d alone is not
	 * passed through ProviderCache.cached.
	 */
	fun createProviders(): h4_2 {
		val module = target as AppModule?
			?: throw IllegalStateException(AppModule::class.java.canonicalName + " must be set")
		val result = h4_2(5)
		result.b = ProviderCache.cached(ModuleProvider(module, 0))
		result.c = ProviderCache.cached(ModuleProvider(module, 2))
		result.d = ModuleProvider(module, 1)
		result.e = ProviderCache.cached(
			ComponentProvider(
				result.b as ValueProvider, result.c as ValueProvider, result.d as ModuleProvider, 2,
			),
		)
		result.f = ProviderCache.cached(
			ComponentProvider(
				result.b as ValueProvider, result.c as ValueProvider, result.d as ModuleProvider, 3,
			),
		)
		result.g = ProviderCache.cached(
			ComponentProvider(
				result.b as ValueProvider, result.c as ValueProvider, result.d as ModuleProvider, 0,
			),
		)
		result.h = ProviderCache.cached(
			ComponentProvider(
				result.b as ValueProvider, result.c as ValueProvider, result.d as ModuleProvider, 1,
			),
		)
		return result
	}

	/**
	 * The FactoryOptions target is normally supplied through setTarget.
	 */
	fun createFactory(): ClientFactory {
		return ClientFactory(target as FactoryOptions)
	}

	/**
	 * An empty or "und" language gives no name. Otherwise the name is rendered in the default
	 * display locale, for example "fr" with an English display locale gives "French". It is then
	 * joined with roleLabel, and format.label is the fallback when both are empty.
	 */
	fun languageLabel(format: Format): String {
		val language = format.language
		var displayName: String
		if (!TextUtils.isEmpty(language) && "und" != language) {
			val locale = Locale.forLanguageTag(language)
			val displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
			displayName = locale.getDisplayName(displayLocale)
			if (!TextUtils.isEmpty(displayName)) {
				// Capitalise the first letter.
				try {
					// Offsetting by one code point keeps a character outside the basic plane from
					// being split. On IndexOutOfBoundsException the name stays uncapitalised.
					val firstEnd = displayName.offsetByCodePoints(0, 1)
					displayName = displayName.substring(0, firstEnd).uppercase(displayLocale) +
						displayName.substring(firstEnd)
				} catch (ignored: IndexOutOfBoundsException) {
				}
			} else {
				displayName = ""
			}
		} else {
			displayName = ""
		}
		var label = joinNonEmpty(displayName, roleLabel(format))
		if (TextUtils.isEmpty(label)) {
			val formatLabel = format.label
			label = if (!TextUtils.isEmpty(formatLabel)) formatLabel ?: "" else ""
		}
		return label
	}

	/**
	 * Kind 25 reads the string through AiArtActivity and every other kind through AiHairActivity,
	 * with the same string resource in both cases.
	 */
	override fun getLabel(): String =
		when (kind) {
			25 -> (target as AiArtActivity).getString(R.string.common_ok)
			else -> (target as AiHairActivity).getString(R.string.common_ok)
		}

	override fun collectFlow(collector: ValueCollector): Any? {
		val state = (target as StateHolder).state
		// The holder's state is wrapped in a SourceFlow, and whatever the collect call returns is
		// passed straight back.
		return FlowOps.collect(SourceFlow(state, 1), collector)
	}

	/**
	 * Tab 0 shows the brush group and hides the lasso group, and tab 1 does the reverse. Tab 2
	 * hides the lasso group and the brush plus and minus buttons and shows the slider, leaving the
	 * brush group as it was. Other indices change no visibility, but every index still notifies
	 * the brush type and the tab callback.
	 */
	override fun showTab(tabIndex: Int) {
		val toolsView = target as ManualToolsView
		when (tabIndex) {
			0 -> {
				toolsView.binding.brushGroup.setVisibility(View.VISIBLE)
				toolsView.binding.lassoGroup.setVisibility(View.GONE)
			}
			1 -> {
				toolsView.binding.brushGroup.setVisibility(View.GONE)
				toolsView.binding.lassoGroup.setVisibility(View.VISIBLE)
			}
			2 -> {
				toolsView.binding.lassoGroup.setVisibility(View.GONE)
				toolsView.binding.brushPlus.setVisibility(View.INVISIBLE)
				toolsView.binding.brushMinus.setVisibility(View.INVISIBLE)
				toolsView.binding.slider.setVisibility(View.VISIBLE)
			}
		}
		toolsView.notifyBrushType()
		toolsView.onTabChanged?.invoke(tabIndex)
	}

	/**
	 * Acts only when behavior.r(view) accepts the view. For example, direction 0 in a
	 * left-to-right layout shifts the view by +width, and direction 1 in the same layout shifts it
	 * by -width. The view is then made transparent and the listener in behavior.b is told. It
	 * returns true only in that case.
	 */
	override fun dismissOnSwipe(view: View): Boolean {
		val behavior = target as SwipeDismissBehavior<*>
		if (behavior.r(view)) {
			val isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
			val direction = behavior.e
			// Slide the view out towards the side its swipe direction points to.
			ViewCompat.offsetLeftAndRight(
				view,
				if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width,
			)
			view.alpha = 0f
			val listener = behavior.b
			listener?.onDismiss(view)
			return true
		}
		return false
	}

	/**
	 * Labels are added in the order alternate, supplementary, commentary, closed captions, and
	 * either the caption flag or the music-and-sound description flag adds the closed-captions
	 * label. For example, supplementary plus caption gives the supplementary text joined with the
	 * closed-captions text.
	 */
	fun roleLabel(format: Format): String {
		val resources = target as Resources
		var label = if ((format.roleFlags and C.ROLE_FLAG_ALTERNATE) != 0) {
			resources.getString(R.string.exo_track_role_alternate)
		} else {
			""
		}
		val roleFlags = format.roleFlags
		if ((roleFlags and C.ROLE_FLAG_SUPPLEMENTARY) != 0) {
			label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_supplementary))
		}
		if ((roleFlags and C.ROLE_FLAG_COMMENTARY) != 0) {
			label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_commentary))
		}
		return if ((roleFlags and (C.ROLE_FLAG_CAPTION or C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND)) != 0) {
			joinNonEmpty(label, resources.getString(R.string.exo_track_role_closed_captions))
		} else {
			label
		}
	}

	override fun closeScreen() {
		(target as BlurBgActivity).finish()
	}

	/**
	 * Redo path. When a redo exists, each filter gets its saved intensity from the snapshot, or
	 * its default when none is saved. The UI state then takes the snapshot's selected filter and
	 * fresh canRedo and canUndo flags.
	 */
	override fun syncBlurState() {
		val activity = target as BlurBgActivity
		val viewModel = activity.viewModel
		val history = viewModel.history
		if (history.canRedo()) {
			val snapshot = history.redo() as UndoRedoState?
			val uiState = viewModel.blurBgUiState
			for (filter in uiState.value.blurFilters) {
				val saved = snapshot?.intensities?.get(filter.id)
				filter.updateIntensity(saved ?: filter.defaultIntensity)
			}
			// compareAndSet retries with a freshly read value whenever another writer changed the
			// state in between, so no concurrent update is lost.
			do {
				val current = uiState.value
			} while (
				!uiState.compareAndSet(
					current,
					current.copy(
						selectedFilter = snapshot?.selectedFilter,
						canRedo = history.canRedo(),
						canUndo = history.canUndo(),
					),
				)
			)
		}
		// The image refresh and seek bar update run even when there was nothing to redo. The seek
		// bar goes to 0 when no filter is selected.
		activity.binding.blurBgView.binding.imageView.refreshImage()
		val selected = activity.viewModel.blurBgUiState.value.selectedFilter
		activity.binding.seekBar.value = selected?.intensity ?: 0f
	}

	/**
	 * Intentionally does nothing.
	 */
	override fun onCompleted() {}

	/**
	 * The back press runs first, and the analytics event then reads the current tool name
	 * afterwards.
	 */
	override fun onCancelTapped() {
		val activity = target as BaseEditorActivity
		activity.onBackPressed()
		val bundle = bundleOf("current_tool_name" to activity.editorViewModel.currentToolName())
		AnalyticsProvider.instance().client.zzy("TOOL_EDITOR_CLICK_CANCEL", bundle)
	}

	override fun onCancel() {
		(target as CancellableOperation).cancel()
	}

	/**
	 * Reports an AUTO dismissal only when a message is showing and callbacks are set. The
	 * displayed entry, message and callbacks are then cleared in every case, after the
	 * notification, so the callbacks are still present when it fires.
	 */
	override fun onFinish() {
		val task = target as OverlayTask
		val controller = task.controller
		if (controller.currentMessage != null) {
			val callbacks = controller.callbacks
			if (callbacks != null) {
				(callbacks as DisplayCallbacks).messageDismissed(DismissType.AUTO)
			}
		}
		val current = task.controller
		current.removeDisplayed(task.activity)
		current.currentMessage = null
		current.callbacks = null
	}

	/**
	 * Balanced pieces go onto the stack. Unbalanced ropes are split, left before right, so byte
	 * order is kept. Any other unbalanced type throws. A piece's depth comes from a binary search
	 * of its size in minLengthByDepth.
	 */
	override fun balance(piece: ByteSequence) {
		if (piece.isBalanced()) {
			val size = piece.size()
			val depthLengths = RopeSequence.minLengthByDepth
			var depth = Arrays.binarySearch(depthLengths, size)
			if (depth < 0) {
				depth++
				depth = -depth - 1
			}
			val nextLength = depthLengths[depth + 1]
			val prefixes = target as Stack<ByteSequence>
			// When the top prefix is shorter than the next depth's minimum, short prefixes are
			// popped and joined under the piece, each as the left side, so the earlier bytes stay
			// first.
			if (!prefixes.isEmpty() && prefixes.peek().size() < nextLength) {
				val depthLength = depthLengths[depth]
				var newTree: ByteSequence = prefixes.pop()
				while (!prefixes.isEmpty() && prefixes.peek().size() < depthLength) {
					val left = prefixes.pop()
					newTree = RopeSequence(left, newTree)
				}
				var rope = RopeSequence(newTree, piece)
				// Merge with earlier pieces while they are too short for the new rope's depth.
				while (!prefixes.isEmpty()) {
					val lengths = RopeSequence.minLengthByDepth
					var ropeDepth = Arrays.binarySearch(lengths, rope.totalLength)
					if (ropeDepth < 0) {
						ropeDepth++
						ropeDepth = -ropeDepth - 1
					}
					ropeDepth++
					val maxLength = lengths[ropeDepth]
					if (prefixes.peek().size() >= maxLength) {
						break
					}
					val left = prefixes.pop()
					rope = RopeSequence(left, rope)
				}
				prefixes.push(rope)
				return
			}
			// Pushed as is when the stack is empty or its top is already long enough.
			prefixes.push(piece)
		} else {
			if (piece !is RopeSequence) {
				val typeName = piece.javaClass.toString()
				val capacity = typeName.length + 49
				val message = StringHelper.concat(
					StringBuilder(capacity),
					"Has a new type of ByteString been created? Found ",
					typeName,
				)
				throw IllegalArgumentException(message)
			}
			balance(piece.left)
			balance(piece.right)
		}
	}

	/**
	 * At the limit a DailyLimitDialog is shown with the tool name and "photo". Otherwise the
	 * result is saved. The analytics event is logged in both cases.
	 */
	override fun onDoneTapped() {
		val activity = target as BaseEditorActivity
		if (activity.editorViewModel.isLimitReached()) {
			val fragmentManager = activity.supportFragmentManager
			val toolName = activity.editorViewModel.currentToolName()
			val dialog = DailyLimitDialog()
			dialog.arguments = bundleOf("service" to toolName, "media_type" to "photo")
			dialog.show(fragmentManager, null)
		} else {
			activity.saveResult()
		}
		val bundle = bundleOf("current_tool_name" to activity.editorViewModel.currentToolName())
		AnalyticsProvider.instance().client.zzy("TOOL_EDITOR_CLICK_DONE", bundle)
	}

	fun getPresenter(): Presenter = target as Presenter

	/**
	 * Always false, as is shouldHandle.
	 */
	override fun isDismissible(): Boolean = false

	/**
	 * Uses the type from the sample MIME type when it is known. Otherwise codecs are checked for
	 * video and then audio. A known width or height means video, a known channel count or sample
	 * rate means audio, and anything else stays unknown.
	 */
	fun describeTrack(format: Format): String {
		var trackType = MimeTypeUtil.getTrackType(format.sampleMimeType)
		val channelCount = format.channelCount
		val height = format.height
		val width = format.width
		if (trackType == C.TRACK_TYPE_UNKNOWN) {
			val codecs = format.codecs
			// Infer the track type from the codecs, preferring video over audio.
			var videoMimeType: String? = null
			if (codecs != null) {
				for (codec in MediaUtil.splitCodecs(codecs)) {
					val mimeType = MimeTypeUtil.getMediaMimeType(codec)
					if (mimeType != null && MimeTypeUtil.isVideo(mimeType)) {
						videoMimeType = mimeType
						break
					}
				}
			}
			if (videoMimeType == null) {
				var audioMimeType: String? = null
				if (codecs != null) {
					for (codec in MediaUtil.splitCodecs(codecs)) {
						val mimeType = MimeTypeUtil.getMediaMimeType(codec)
						if (mimeType != null && MimeTypeUtil.isAudio(mimeType)) {
							audioMimeType = mimeType
							break
						}
					}
				}
				trackType = if (audioMimeType == null) {
					// Either dimension is enough to make the track video, but the resolution text
					// below needs both.
					if (width != Format.NO_VALUE || height != Format.NO_VALUE) {
						C.TRACK_TYPE_VIDEO
					} else if (channelCount == Format.NO_VALUE && format.sampleRate == Format.NO_VALUE) {
						C.TRACK_TYPE_UNKNOWN
					} else {
						C.TRACK_TYPE_AUDIO
					}
				} else {
					C.TRACK_TYPE_AUDIO
				}
			} else {
				trackType = C.TRACK_TYPE_VIDEO
			}
		}
		val resources = target as Resources
		val bitrate = format.bitrate
		val name = when (trackType) {
			C.TRACK_TYPE_VIDEO -> joinNonEmpty(
				roleLabel(format),
				if (width != Format.NO_VALUE && height != Format.NO_VALUE) {
					resources.getString(R.string.exo_track_resolution, width, height)
				} else {
					""
				},
				if (bitrate != Format.NO_VALUE) {
					// Bitrate is given in megabits, so 2500000 is passed as 2.5.
					resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f)
				} else {
					""
				},
			)
			C.TRACK_TYPE_AUDIO -> joinNonEmpty(
				languageLabel(format),
				if (channelCount != Format.NO_VALUE && channelCount >= 1) {
					when (channelCount) {
						1 -> resources.getString(R.string.exo_track_mono)
						2 -> resources.getString(R.string.exo_track_stereo)
						// Counts of 3 to 5, and above 8, fall through to the generic surround
						// label.
						6, 7 -> resources.getString(R.string.exo_track_surround_5_point_1)
						8 -> resources.getString(R.string.exo_track_surround_7_point_1)
						else -> resources.getString(R.string.exo_track_surround)
					}
				} else {
					""
				},
				if (bitrate != Format.NO_VALUE) {
					resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f)
				} else {
					""
				},
			)
			else -> languageLabel(format)
		}
		// An empty name falls back to the unknown label, which includes the language when it is
		// not blank.
		if (name.isNotEmpty()) {
			return name
		}
		val language = format.language
		return if (language != null && language.trim().isNotEmpty()) {
			resources.getString(R.string.exo_track_unknown_name, language)
		} else {
			resources.getString(R.string.exo_track_unknown)
		}
	}

	/**
	 * A failed task needs a non-null exception, otherwise checkNotNull throws, and the request
	 * then gets the "NO_RECAPTCHA" token. A successful task's result is cast to String and used as
	 * the token.
	 */
	override fun then(task: Task<Any?>): Any? {
		val successful = task.isSuccessful
		val request = target as VerificationRequest
		val next = if (!successful) {
			Preconditions.checkNotNull(task.exception).message
			request.withRecaptchaToken("NO_RECAPTCHA")
		} else {
			request.withRecaptchaToken(task.result as String)
		}
		return next
	}

	override fun toString(): String =
		when (kind) {
			// Only kind 21 appends the target to the default description.
			21 -> super.toString() + "{fragment=" + target + "}"
			else -> super.toString()
		}

	/**
	 * Undo counterpart of syncBlurState, with the same intensity restore, compare-and-set loop and
	 * unconditional seek bar refresh.
	 */
	override fun applyBlurState() {
		val activity = target as BlurBgActivity
		val viewModel = activity.viewModel
		val history = viewModel.history
		if (history.canUndo()) {
			val snapshot = history.undo() as UndoRedoState
			val uiState = viewModel.blurBgUiState
			for (filter in uiState.value.blurFilters) {
				val saved = snapshot.intensities.get(filter.id)
				filter.updateIntensity(saved ?: filter.defaultIntensity)
			}
			do {
				val current = uiState.value
			} while (
				!uiState.compareAndSet(
					current,
					current.copy(
						selectedFilter = snapshot.selectedFilter,
						canRedo = history.canRedo(),
						canUndo = history.canUndo(),
					),
				)
			)
		}
		activity.binding.blurBgView.binding.imageView.refreshImage()
		val selected = activity.viewModel.blurBgUiState.value.selectedFilter
		activity.binding.seekBar.value = selected?.intensity ?: 0f
	}

	override fun refreshTools() {
		(target as BaseEditorActivity).refreshTools()
	}

	override fun shouldHandle(grade: Int): Boolean = false

	@Throws(IOException::class)
	fun readUInt16(): Int = (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()

	@Throws(IOException::class)
	fun readUnsignedByte(): Short {
		when (kind) {
			4 -> {
				val buffer = target as ByteBuffer
				if (buffer.remaining() < 1) {
					throw StreamEndException()
				}
				return (buffer.get().toInt() and 0xff).toShort()
			}
			else -> {
				val value = (target as InputStream).read()
				if (value == -1) {
					throw StreamEndException()
				}
				return value.toShort()
			}
		}
	}

	/**
	 * Replaces the target and leaves kind unchanged.
	 */
	fun setTarget(target: FactoryOptions) {
		this.target = target
	}

	/**
	 * Accepts null, and createProviders then throws IllegalStateException.
	 */
	fun setModule(componentInstance: AppModule?) {
		target = componentInstance
	}
}
