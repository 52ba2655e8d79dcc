/*
 * Shows a bottom sheet whose tab row and paged view let the user pick an item to insert as a new
 * layer or to replace one, depending on the KEY_NEW_LAYER argument. SheetLazyInitializer builds
 * the adapters and heights on demand, and SheetClickHandler handles clicks and state flows by
 * number. onCreateView must set binding before onViewCreated wires everything. When the shared
 * state reports a selected item, the sheet publishes it as a fragment result and dismisses itself;
 * subclasses swap tabs, titles and result key through the open methods.
 */
package app.insertlayer.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.behavior.SheetBottomSheetCallback
import views.setOnClick
import app.databinding.InsertNewLayerBottomSheetFragmentBinding
import app.ext.orFalse
import flowutils.launchWhenCreated
import app.owner.OwnerProducer
import app.result.FragmentResults
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem

open class InsertLayerSheet : BottomSheetDialogFragment() {
    /**
     * Created without locking, so it must only be read from the main thread; state casts its value
     * on every access.
     */
    val viewModelLazy: Lazy<Any> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(0, this, OwnerProducer(this, 17)))

    val state: EditorViewModel
        get() = viewModelLazy.value as EditorViewModel

    var defaultTab: TabItem = TabItem.GALLERY
    var stockCallback: (() -> Unit)? = null

    /**
     * Built at construction, so it holds defaultTab's initial GALLERY; assigning defaultTab later
     * changes the opening page but not this list.
     */
    @get:JvmName("tabList")
    val tabs: List<TabItem> = listOf(defaultTab, TabItem.GRAPHIC, TabItem.STOCK)
    /**
     * Each value is made on first read by SheetLazyInitializer's branch for the given number,
     * which needs the sheet attached to a context.
     */
    val viewPagerAdapter: Lazy<Any> = lazy(SheetLazyInitializer(this, 0))
    val tabAdapter: Lazy<Any> = lazy(SheetLazyInitializer(this, 1))
    val screenHeight: Lazy<Any> = lazy(SheetLazyInitializer(this, 2))
    val peekHeight: Lazy<Any> = lazy(SheetLazyInitializer(this, 3))

    lateinit var binding: InsertNewLayerBottomSheetFragmentBinding

    open fun getTitle(): String = if (isInsertMode()) {
        getString(R.string.common_insert_layer)
    } else {
        getString(R.string.common_replace_layer)
    }

    open fun getStockTitle(): String {
        // A non-blank stock title from the state wins; a null, empty or blank one falls back to
        // the mode's default text.
        return state.stockTitle.value?.takeIf { it.isNotBlank() }
            ?: getString(
                if (isInsertMode()) {
                    R.string.insert_layer_insert_stock_title
                } else {
                    R.string.insert_layer_replace_stock_title
                }
            )
    }

    open fun getTabs(): List<TabItem> = tabs

    open fun getActionName(): String =
        if (isInsertMode()) "INSERT_IMAGE" else "REPLACE_IMAGE"

    open fun sendResult(data: Parcelable) {
        FragmentResults.setResult(
            bundleOf("data" to data),
            "InsertNewLayerBottomSheetFragment",
            this,
        )
    }

    fun isInsertMode(): Boolean = arguments?.getBoolean("KEY_NEW_LAYER").orFalse()

    fun setStockIconVisible(visible: Boolean) {
        // Shown only while the visible page is the stock tab, even if the state asks for it on
        // another tab.
        binding.ivBack.isVisible = visible && getTabs()[binding.viewpager.currentItem] == TabItem.STOCK
    }

    fun updateTitle() {
        // The pager's current index picks the tab from getTabs(), so both titles follow the page
        // and use the stock title only on the stock tab.
        val title = when (getTabs()[binding.viewpager.currentItem]) {
            TabItem.STOCK -> getStockTitle()
            else -> getTitle()
        }
        binding.title.text = title
        binding.titleFullScreen.text = title
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialogView = InsertNewLayerBottomSheetFragmentBinding.inflate(inflater, null, false)
        binding = dialogView
        return dialogView.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stockCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rcvTab.setController(tabAdapter.value as TabEpoxyController)
        binding.rcvTab.setItemSpacingDp(8)
        (tabAdapter.value as TabEpoxyController).selectedItem = defaultTab
        state.tabState.tryEmit(defaultTab)

        binding.viewpager.adapter = viewPagerAdapter.value as ItemsPagerAdapter
        // Swiping is off, so pages change only through setCurrentItem; a limit of 3 keeps every
        // page of a three-tab list alive.
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.offscreenPageLimit = 3

        // A default tab missing from getTabs() gives -1 and opens the first page; in
        // ReplaceBackgroundSheet GALLERY sits at index 1.
        binding.viewpager.setCurrentItem(getTabs().indexOf(defaultTab).takeIf { it != -1 } ?: 0)

        binding.viewpager.registerOnPageChangeCallback(SheetPageChangeCallback(this))

        binding.btnExpand.setOnClick(SheetClickHandler(this, 1))
        binding.btnDone.setOnClick(SheetClickHandler(this, 2))
        binding.ivClose.setOnClick(SheetClickHandler(this, 3))
        binding.ivBack.setOnClick(SheetClickHandler(this, 4))

        // A selected item sends the result and dismisses, the back-button flag toggles the stock
        // icon, and a stock title refreshes both titles.
        state.itemSelected.launchWhenCreated(viewLifecycleOwner, SheetClickHandler(this, 5))
        state.showBackButton.launchWhenCreated(viewLifecycleOwner, SheetClickHandler(this, 6))
        state.stockTitle.launchWhenCreated(viewLifecycleOwner, SheetClickHandler(this, 0))

        val bottomSheetBehavior = (dialog as BottomSheetDialog).behavior
        // Peek height is half the screen height, so a 2400 px screen peeks 1200 px.
        bottomSheetBehavior.setPeekHeight((peekHeight.value as Number).toInt())
        // The sheet is a screen high before its pages have loaded, so when it shows its top is the
        // peek height's and BottomSheetShowListener pads the pager to the part on screen.
        binding.root.minimumHeight = (screenHeight.value as Number).toInt()
        bottomSheetBehavior.addBottomSheetCallback(SheetBottomSheetCallback(this, 1))
        dialog?.setOnShowListener(BottomSheetShowListener(this))

        lifecycleScope.launch {
            callbackFlow<Parcelable> {
                // Results posted under this key by child fragments must carry a "data" parcelable;
                // a missing one makes checkNotNull throw.
                childFragmentManager.setFragmentResultListener("BACKGROUND_REQUEST_KEY", viewLifecycleOwner) { _, parcelableBundle ->
                    val selectedVideoItem = parcelableBundle.getParcelable<Parcelable>("data")
                    trySend(checkNotNull(selectedVideoItem))
                }
                // Keeps the flow open so the listener stays registered until the collecting
                // coroutine is cancelled.
                awaitClose()
            }.flowOn(Dispatchers.Unconfined).collect {
                dialog?.dismiss()
            }
        }

        // The event name and bundle are built but not sent anywhere.
        val eventName = "SNAP_BG_EDITOR_INSERT_REPLACE_${getActionName()}"
        Bundle()
    }
}
