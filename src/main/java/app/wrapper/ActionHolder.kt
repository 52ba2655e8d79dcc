/*
 * Keeps a single adapter type that runs many unrelated callbacks, choosing its behaviour by the
 * integer kind and the object stored in target. Each constructor sets a kind and a target
 * together. Each method casts target to the one type it needs and forwards the work to it. Only
 * toString, onSubMenuSelected and onMenuClosed branch on kind. Every other method relies on the
 * caller having built the instance with a matching target, and a mismatch fails with
 * ClassCastException on the first call. Product ordering needs setProductList before buildRequest,
 * and the stream constructor's mark is what makes h() able to rewind.
 */
package app.wrapper

import android.content.ClipData
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOverlay
import android.view.Window

import androidx.appcompat.app.b0_2
import androidx.appcompat.app.c0_2
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.d1_2
import androidx.core.app.a1_2
import androidx.fragment.app.s0_2
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.u0_2
import androidx.viewpager2.widget.ViewPager2

import app.accessibility.ViewCommand
import app.adcache.AdCache
import app.adformat.LoadedAd
import app.adload.AdLoadRequest
import app.adruntime.AdRuntime
import app.ads.AdLoadListener
import app.ads.AdSlot
import app.analytics.AnalyticsProvider
import app.animation.AnimationStates
import app.animation.MotionSpec
import app.barcode.ProductCodeWriter
import app.brush.BrushAction
import app.brush.BrushType
import app.contentcompat.ContentInfoCalls
import app.core.AdContainer
import app.core.AdMessage
import app.core.DeviceInfo
import app.core.JsonData
import app.core.OdtInfo
import app.core.PendingResult
import app.core.ResultCallback
import app.core.ScreenUtils
import app.descriptors.PackageFragment
import app.dialogs.DialogHelper
import app.editoractions.EditorResultCallback
import app.editorvm.RemoveBackgroundViewModel
import app.encoding.CodeWriter
import app.events.EventListener
import app.formats.FormatNames
import app.gestures.ScrollBehavior
import app.popup.DailyLimitDialog
import app.listupdate.UpdateAction
import app.listupdate.UpdateTracker
import app.logging.Logger
import app.matrix.BitGrid
import app.menu.MenuCallback
import app.menu.MenuModel
import app.menu.PresenterCallback
import app.menu.SubMenuModel
import app.picker.PickerViewModel
import app.pool.BufferPool
import app.query.ProductQueryParams
import app.removeobject.RemoveObjectViewModel
import app.removeobject.RevertDialogAction
import app.storage.StorageValues
import app.stream.BufferedImageStream

import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.facebook.internal.e0_2
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import app.viewcompat.ContentBuilder
import app.viewcompat.ContentPayload

import java.io.InputStream
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.internal.l_2

import kotlinx.coroutines.launch

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import ixvelio.app.remove.screen.removeobj.brushview.RestoreDrawingView
import ixvelio.app.remove.screen.removeobj.brushview.SnapDrawingView
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView

open class ActionHolder : BrushMode, EventListener, PresenterCallback, d1_2, MenuCallback, ViewCommand,
  calsatro.TabCallbacks, calsatro.TopAppBarCallbacks, ResultCallback, OnCompleteListener<Any?>, CodeWriter,
  AdLoadListener, com.bumptech.glide.load.data.g_2, com.google.android.material.button.a_2, u0_2, ContentBuilder,
  ScrollBehavior
 {

  // Decides which of the merged behaviours the members below run.
  @JvmField
  val kind: Int

  // Shared by every method. It is null only after the Int constructor with 19, or when the generic
  // constructor is passed null.
  @JvmField
  var target: Any? = null

  // Accepts any kind/target pairing; the caller must pass a target whose type fits the methods
  // that will be called.
  constructor(o: Any?, i: Int) {
    kind = i
    target = o
  }

  // Reached through brushState.listener after undo and redo. RESTORE refreshes the restore view
  // with restoreActions(); every other brush type refreshes the snap view with drawActions().
  // onBrushChange is notified afterwards either way.
  fun applyBrushType(brushType: BrushType) {
    val b1 : IxveLioPadView = target as IxveLioPadView
    when (brushType) {
      BrushType.RESTORE -> {
        val binding = b1.binding
        (binding.restoreDrawingView as RestoreDrawingView).setBrushActions(b1.brushState.restoreActions())
      }
      else -> {
        val binding = b1.binding
        (binding.snapDrawingView as SnapDrawingView).setBrushActions(b1.brushState.drawActions())
      }
    }
    b1.onBrushChange?.invoke()
  }

  // Passes no Handler, so the GestureDetector picks its own default.
  constructor(context: Context, listener: GestureDetector.OnGestureListener) {
    kind = 28
    target = GestureDetector(context, listener, null)
  }

  // Needs the ViewGroup constructor, which stores the group's overlay.
  fun removeOverlayDrawable(drawable: Drawable) {
    (target as ViewOverlay).remove(drawable)
  }

  // Validates the list before storing the value zzbt.zzj returns for it, for buildRequest to read.
  // "play_pass_subs" entries do not count toward the type check. For example, two "subs" items
  // plus one "play_pass_subs" item give the set {subs} and pass, while "subs" plus "inapp" give
  // two types and throw.
  fun setProductList(product_list: ArrayList<*>) {
    if (product_list.isEmpty()) {
      throw IllegalArgumentException("Product list cannot be empty.")
    } else {
      val productTypes = HashSet<String>()
      val localIterator = product_list.iterator()
      while (localIterator.hasNext()) {
        val localProductDetails = localIterator.next() as o_2
        if ("play_pass_subs" != localProductDetails.b) {
          productTypes.add(localProductDetails.b)
        }
      }

      if (productTypes.size > 1) {
        throw IllegalArgumentException("All products should be of the same product type.")
      } else {
        target = zzbt.zzj(product_list)
      }
    }
  }

  // Runs an UpdateAction with code 2, passing i and z in their given order. Holding the tracker's
  // monitor makes it wait for any other code synchronized on that tracker.
  override fun D(i: Int, z: Int) {
    val b1 = target as UpdateTracker
    val action = UpdateAction(b1, i, z, 2)
    synchronized(b1) {
      action.invoke()
    }
  }

  // A null info still sends the message, just with empty data.
  override fun logOdtInfo(o: Any?) {
    val odtInfo = o as OdtInfo?
    val data = JsonData()

    if (odtInfo != null) {
      l_2.w(data, "odt", odtInfo.toJson())
    }

    (target as AdMessage).withData(data).send()
  }

  // Frees the stream built by the InputStream constructor; h() should not be used after this.
  override fun b() {
    (target as BufferedImageStream).release()
  }

  // Needs the ClipData constructor (kind 27), whose builder the setters below also fill in.
  override fun build(): ContentPayload {
    return ContentPayload(e0_2((target as ContentInfo.Builder).build()))
  }

  override fun onIndexChanged(i: Int) {
  }

  override fun setImageUri(uri: Uri) {
    ContentInfoCalls.setLinkUri(target as ContentInfo.Builder, uri)
  }

  // Prepare callbacks are skipped when toolbar.a.t exists and its k() is true. The
  // CopyOnWriteArrayList iterator walks a snapshot, so listeners added or removed during dispatch
  // do not disturb the loop.
  override fun onPrepareMenu(j1: MenuModel) {
    val toolbar = target as Toolbar
    val menuItem = toolbar.a.t
    if (menuItem == null || !menuItem.k()) {
      val listener = (toolbar.G.b as CopyOnWriteArrayList<*>).iterator()
      while (listener.hasNext()) {
        (listener.next() as s0_2).a.dispatchPrepareOptionsMenu(j1)
      }
    }
  }

  // Forwards the stroke values to BlurBgViewModel.animate with the MotionSpec held in target. The
  // state passed in starts at 0 and ends at the given opacity.
  override fun runSuspendStroke(
    drawMode: PickerViewModel,
    strokeWidth: Float,
    opacity: Float,
    strokeWidthCallback: FloatDecrementLambda,
    updateBrushSize: UploadInputImageAction
  ): Any? {
    return BlurBgViewModel.animate(
      drawMode,
      strokeWidth,
      AnimationStates.createState(28, 0.0f, opacity),
      target as MotionSpec,
      strokeWidthCallback,
      updateBrushSize
    )
  }

  // With kind 5, onMenuOpened is forwarded only for a root menu, only when delegate.G is set,
  // delegate.R is clear and the window has a callback; the result is true in every case. Other
  // kinds return false for the presenter's own menu c and otherwise pass through presenter.e's
  // answer, or false without a listener.
  override fun onSubMenuSelected(subMenu: MenuModel): Boolean {
    when (kind) {
      5 -> {
        if (subMenu === subMenu.rootMenu()) {
          val delegate = target as c0_2
          if (delegate.G) {
            val window: Window.Callback? = delegate.l.callback
            if (window != null && !delegate.R) {
              window.onMenuOpened(108, subMenu)
            }
          }
        }
        return true
      }

      else -> {
        var result = false
        val presenter = target as androidx.appcompat.widget.m_2
        if (subMenu !== presenter.c) {
          // Only submenus with an item reach the callback.
          (subMenu as SubMenuModel).item
          val listener: PresenterCallback? = presenter.e
          result = listener?.onSubMenuSelected(subMenu) ?: false
        }
        return result
      }
    }
  }

  // Rewinds to the mark set in the constructor and returns the same stream, not a new one.
  override fun h(): Any? {
    val stream = target as BufferedImageStream
    stream.reset()
    return stream
  }

  override fun setFlags(i: Int) {
    ContentInfoCalls.setFlags(target as ContentInfo.Builder, i)
  }

  // Computes the next page from the clicked pager but moves the pager held in target's e. For
  // example, current item 2 moves it to 3, and only while its r flag is set. Returns true so the
  // click counts as handled.
  override fun onNextPageClick(view: View): Boolean {
    val html = (view as ViewPager2).currentItem + 1
    val viewpager2 = (target as a1_2).e as ViewPager2
    if (viewpager2.r) {
      viewpager2.c(html)
    }
    return true
  }

  // Builds the action with j before i, the reverse of D and y, using code 1.
  override fun k(i: Int, j: Int) {
    val b1 = target as UpdateTracker
    val action = UpdateAction(b1, j, i, 1)
    synchronized(b1) {
      action.invoke()
    }
  }

  // Logs the analytics event before handing off to the activity's back handling.
  override fun onBackClicked() {
    val activity = target as RemoveObjectActivity
    val sessionId = activity.getSessionId()
    Bundle()
    val bundle = Bundle()
    bundle.putString("session_id", sessionId)
    AnalyticsProvider.getInstance().a.zzy("REMOVE_OBJECT_CLICK_BACK", bundle)
    activity.onBackPressed()
  }

  // Brush strokes are undone before edit history. The last BrushAction moves to redoStack and its
  // brush type is reapplied. History is checked only when the brush stack is empty. Any earlier
  // undoJob is cancelled before a new one launches, so at most one undo coroutine from here stays
  // live. viewModelScope ends it if the ViewModel is cleared.
  override fun onUndoClicked() {
    val activity = target as RemoveObjectActivity
    if (!activity.getBinding().padView.brushState.undoStack.isEmpty()) {
      val brushState = activity.getBinding().padView.brushState
      val stack = brushState.undoStack
      if (!stack.isEmpty()) {
        val action = stack.pop() as BrushAction
        brushState.redoStack.add(action)
        brushState.listener?.applyBrushType(action.type)
      }
    } else if (activity.getViewModel2().history.canUndo()) {
      val viewModel = activity.getViewModel2()
      val sessionId = viewModel.getSessionId()
      val imageId = viewModel.getImageId()
      Bundle()
      val bundle = Bundle()
      bundle.putString("session_id", sessionId)
      bundle.putString("image_id", imageId)
      AnalyticsProvider.getInstance().a.zzy("REMOVE_OBJECT_CLICK_UNDO", bundle)
      if (viewModel.history.canUndo()) {
        viewModel.undoJob?.cancel(null)
        viewModel.undoJob = viewModel.viewModelScope.launch {
          viewModel.applyUndo()
        }
      }
    }
  }

  override fun onStopped() {
  }

  override fun showEditor() {
    (target as RemoveBackgroundMainEditorFragment).showEditor()
  }

  // Stores the loaded ad under its slot id; a later load for the same id replaces the earlier
  // entry.
  override fun onAdLoaded() {
    (target as AdLoadRequest)
      .let { request ->
        (request.cache as AdCache).loadedAds.put((request.slot as AdSlot).id, request.ad as LoadedAd)
      }
  }

  // On failure the stack trace is logged, using a placeholder Throwable when the task has no
  // exception. pendingResult is finished with true on both paths, so anything waiting on it is
  // released even when no id was read.
  override fun onComplete(task: Task<Any?>) {
    val identifierResult : DeviceInfo = (target as DeviceInfo)
    if (task.isSuccessful) {
      identifierResult.appSetId = (task.result as AppSetIdInfo).id
    } else {
      Logger.log("App Set ID is not available. Unexpected exception occurred: ${Log.getStackTraceString(
        task.exception ?: Throwable("Task failed with unknown exception."))}", 0, 1, true)
    }
    val listener = identifierResult.pendingResult
    (listener as PendingResult).finish(true)
  }

  // Format 15 is the only value accepted, and the error message calls it UPC-A. A leading "0" is
  // added before encoding with format 8; for example, "036000291452" becomes "0036000291452".
  override fun encodeUpc(contents: String, format: Int, hints: EnumMap<*, *>): BitGrid {
    if (format != 15) {
      throw IllegalArgumentException("Can only encode UPC-A, but got " + FormatNames.nameOf(format))
    }
    return (target as ProductCodeWriter)
      .encodeUpc("0$contents", 8, hints)
  }

  // When the daily limit is reached, a limit dialog is shown with service and media type arguments
  // instead of processing. Otherwise the editor view processes the image and reports to an
  // EditorResultCallback built with code 4. binding must be non-null by then.
  override fun showPreview() {
    val b1 : RemoveBackgroundMainEditorFragment = target as RemoveBackgroundMainEditorFragment
    if ((b1.viewModelLazy.value as RemoveBackgroundViewModel).isDailyLimitReached()) {
      val childFragmentManager = b1.childFragmentManager
      val dialog = DailyLimitDialog()
      dialog.arguments = p_2.e("service" to "editor_preview", "media_type" to "photo")
      dialog.show(childFragmentManager, null)
    } else {
      val binding = b1.binding!!
      (binding.editorView as RemoveBackgroundEditorView).process(EditorResultCallback(b1, 4))
    }
  }

  override fun onRecycled() {
  }

  override fun onPositionSelected(i: Int) {
  }

  // Like k, this passes j before i, here with code 3.
  override fun r(i: Int, j: Int) {
    val b1 = target as UpdateTracker
    val action = UpdateAction(b1, j, i, 3)
    synchronized(b1) {
      action.invoke()
    }
  }

  // The click is logged every time; the confirm popup and its own event appear only when history
  // can undo. The return value reads canUndo again, so it is false when there is nothing to
  // revert.
  override fun onRevertClicked(): Boolean {
    val objectActivity = target as RemoveObjectActivity
    val sessionId = objectActivity.getSessionId()
    Bundle()
    val bundle = Bundle()
    bundle.putString("session_id", sessionId)
    AnalyticsProvider.getInstance().a.zzy("REMOVE_OBJECT_CLICK_REVERT", bundle)
    if (objectActivity.getViewModel2().history.canUndo()) {
      val popupSessionId = objectActivity.getSessionId()
      Bundle()
      val popupBundle = Bundle()
      popupBundle.putString("session_id", popupSessionId)
      AnalyticsProvider.getInstance().a.zzy("POPUP_REVERT_LAUNCH", popupBundle)
      val textId = objectActivity.getString(R.string.popup_revert_title)
      val messageId = objectActivity.getString(R.string.popup_revert_body)
      val string3 = objectActivity.getString(R.string.popup_revert_button)
      val negativeListener = RevertDialogAction(objectActivity, 5)
      val positiveListener = RevertDialogAction(objectActivity, 6)
      DialogHelper.showConfirmDialogWithDefaults(objectActivity, textId, messageId, string3, negativeListener, positiveListener, 4)
    }
    return objectActivity.getViewModel2().history.canUndo()
  }

  override fun setExtras(bundle: Bundle) {
    ContentInfoCalls.setExtras(target as ContentInfo.Builder, bundle)
  }

  override fun onMenuItemClick(menuItem: MenuModel, item: MenuItem): Boolean {
    return false
  }

  // Kind 29 prints the fragment followed by the key set of the map stored in its partsValue; other
  // kinds use the default text.
  override fun toString(): String {
    return when (kind) {
      29 -> {
        val r = target as PackageFragment
        "$r: ${
          (StorageValues.getValue(r.partsValue, PackageFragment.delegatedProperties[0]) as Map<*, *>)
            .keys
        }"
      }
      else -> {
        super.toString()
      }
    }
  }

  // History redo takes priority here, the reverse of onUndoClicked's order, and returns once
  // handled. Only then does a brush redo move the top of redoStack back to undoStack and reapply
  // its brush type.
  override fun onRedoClicked() {
    val activity = target as RemoveObjectActivity
    if (activity.getViewModel2().history.redoEntries.isNotEmpty()) {
      val listener : RemoveObjectViewModel = activity
        .getViewModel2()
      val sessionId = listener.getSessionId()
      val imageId = listener.getImageId()
      Bundle()
      val bundle = Bundle()
      bundle.putString("session_id", sessionId)
      bundle.putString("image_id", imageId)
      AnalyticsProvider.getInstance().a.zzy("REMOVE_OBJECT_CLICK_REDO", bundle)
      if (listener.history.redoEntries.isNotEmpty()) {
        listener.viewModelScope.launch {
          listener.applyRedo()
        }
      }
      return
    }
    if (!activity.getBinding().padView.brushState.redoStack.isEmpty()) {
      val brushState = activity.getBinding().padView.brushState
      val stack = brushState.redoStack
      if (!stack.isEmpty()) {
        val action = stack.pop() as BrushAction
        brushState.undoStack.add(action)
        brushState.listener?.applyBrushType(action.type)
      }
    }
  }

  // Writes layout facts only while the module is not yet initialized. Width and height are divided
  // by the density and truncated; for example, 1080 px at density 3.0 gives 360.
  fun logAdSessionInfo() {
    val b1 = target as AdContainer
    if (!b1.moduleInitialized) {
      AdRuntime.getInstance().getDeviceInfo()
      val identifiers = DeviceInfo.getDensity()
      val JSON = b1.info
      val int :Int = ScreenUtils.getOrientation(ScreenUtils.getCurrentActivity())
      l_2.E(int, JSON, "app_orientation")
      l_2.E(ScreenUtils.getViewX(b1), JSON, "x")
      l_2.E(ScreenUtils.getViewY(b1), JSON, "y")
      l_2.E((b1.currentWidth / identifiers).toInt(), JSON, "width")
      l_2.E((b1.currentHeight / identifiers).toInt(), JSON, "height")
      l_2.x(JSON, "ad_session_id", b1.adSessionId)
    }
  }

  // Uses code 0 with i and j in order; the argument o is not used.
  override fun y(i: Int, j: Int, o: Any?) {
    val b1 = target as UpdateTracker
    val action = UpdateAction(b1, i, j, 0)
    synchronized(b1) {
      action.invoke()
    }
  }

  // setProductList must run first; without it target is null and the request is refused.
  fun buildRequest(): ProductQueryParams {
    if (target as zzbt? == null) {
      throw IllegalArgumentException("Product list must be set to a non empty list.")
    }
    return ProductQueryParams(this)
  }

  // The mark lets h() rewind the stream after up to 5242880 bytes have been read.
  constructor(stream: InputStream, pool: BufferPool) {
    this.kind = 20
    target = BufferedImageStream(stream, pool).apply { mark(5242880) }
  }

  constructor(packageFragment: PackageFragment) {
    kind = 29
    target = packageFragment
  }

  // With kind 5, the panel whose h matches the root menu (for a submenu) or the menu itself is
  // looked up. It returns silently when M is null or no panel matches. A submenu runs o and then q
  // with true, while a root menu passes allMenusAreClosing to q. Other kinds close a submenu's
  // root without the flag and then notify presenter.e.
  override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
    when (kind) {
      5 -> {
        val index = menu.rootMenu()
        val isSubMenu = index !== menu
        val menus = if (isSubMenu) index else menu
        val menu2 = target as c0_2

        val panel : b0_2 = (menu2.M ?: return).find { it != null && it.h === menus } ?: return

        if (isSubMenu) {
          menu2.o(panel.a, panel, index)
          menu2.q(panel, true)
        } else {
          menu2.q(panel, allMenusAreClosing)
        }
      }

      else -> {
        when (menu) {
          is SubMenuModel -> {
            menu.parentMenu.rootMenu().close(false)
          }

          else -> {}
        }
        (target as androidx.appcompat.widget.m_2).e?.onMenuClosed(menu, allMenusAreClosing)
      }
    }

  }

  // Keeps only the group's overlay; removeOverlayDrawable works on it.
  constructor(group: ViewGroup) {
    kind = 23
    target = group.overlay
  }

  // Kind 13 stores a StringBuilder and kind 17 a ProductCodeWriter. Kind 19 leaves target null.
  // Every other value stores com.facebook.f_2(12).
  constructor(i: Int) {
    kind = i
    when (i) {
      13 -> {
        target = StringBuilder()
      }
      17 -> {
        target = ProductCodeWriter(0)
      }
      19 -> { }
      else -> {
        target = com.facebook.f_2(12)
      }
    }
  }

  // The builder made here is what build, setImageUri, setFlags and setExtras operate on.
  constructor(clipData: ClipData, flags: Int) {
    kind = 27
    target = ContentInfoCalls.newBuilder(clipData, flags)
  }
}
