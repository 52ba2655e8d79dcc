/*
 * Exercises InsertLayerSheet inside a FragmentActivity against a local BackendServer. The first
 * test wires the sheet's fragment result into LayerEditorViewModel under the
 * "InsertNewLayerBottomSheetFragment" key. It then switches to the stock tab, searches, picks the
 * one photo found and checks that it becomes the editor's only layer and that the sheet closes.
 * The second test opens a collection, goes back and follows the sheet title and back arrow at each
 * step. Stock data reaches the fragments asynchronously, so both tests poll with waitFor instead
 * of asserting right after an action.
 */
package app.insertlayer.sheet

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.aitools.backendApi
import app.aitools.waitFor
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragmentCallback
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import layereditor.LayerEditorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InsertLayerSheetTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs after each test, so a test that fails midway still leaves the server stopped.
     */
    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    @Test
    fun aStockPhotoPickedInTheSheetBecomesTheEditorsNewTopLayer() {
        standin.backend.BackendServer.start()
        val api: ConnectivityMonitor = get(ConnectivityMonitor::class.java)
        val vm = LayerEditorViewModel(get(app.remove.scan.ImageProcessor::class.java),
            get(app.remove.scan.PremiumBillingManager::class.java), context, api)
        // The template is loaded before any result can arrive, so handleInsertLayerResult works
        // against template t1.
        vm.loadTemplate(Template("t1", aspectRatio = AspectRatio(400, 400)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The listener is registered before show(), so a result the sheet sends under this key
        // reaches the view model.
        activity.supportFragmentManager.setFragmentResultListener("InsertNewLayerBottomSheetFragment", activity) { _, bundle ->
            vm.handleInsertLayerResult(bundle)
        }
        // KEY_NEW_LAYER true gives the common_insert_layer title checked below. The second test
        // leaves it out and gets the replace title.
        val sheet = InsertLayerSheet().apply { arguments = bundleOf("KEY_NEW_LAYER" to true) }
        sheet.show(activity.supportFragmentManager, null)
        // Idling lets the dialog fragment attach and inflate its binding before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.common_insert_layer), sheet.binding.title.text.toString())

        // The stock tab turns the pager to the stock page, which lists the backend's collections.
        (sheet.tabAdapter.value as TabEpoxyController).callback!!.invoke(TabItem.STOCK, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TabItem.STOCK, sheet.state.tabState.value)
        // single() fails the test if the sheet holds no StockFragment or more than one.
        val stock = activity.supportFragmentManager.fragments.filterIsInstance<StockFragment>().single()
        // The adapter only counts items once the collections from the server have been bound, and
        // the stock title is checked after that.
        waitFor { stock.collectionController.adapter.itemCount > 0 }
        assertEquals(context.getString(R.string.insert_layer_insert_stock_title), sheet.binding.title.text.toString())

        // A search's photo tapped goes back as the sheet's result and lands on top of the template.
        stock.binding.searchView.binding.editText.setText("red")
        // The search text and the search action are driven separately: the text is set first, then
        // performSearch runs with the same query.
        stock.binding.searchView.performSearch!!.invoke("red")
        waitFor { stock.photoController.adapter.itemCount == 1 }
        // single() also pins that the "red" search returned exactly one photo, which is then
        // passed to the callback.
        StockFragmentCallback(stock, 7).invoke(stock.collectionViewModel.photos.value.single())
        waitFor { vm.layers.size == 1 }
        // The new layer's uri ends in red.png, which ties it to the photo from the search.
        assertEquals("red.png", (vm.layers.single() as EditorMenuImageItem).uri.lastPathSegment)
        shadowOf(Looper.getMainLooper()).idle()
        // After the pick and an idle pass, the sheet is no longer added, so picking a photo closed
        // it.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aCollectionOpenedInTheSheetShowsItsTitleAndBackReturnsToTheCollections() {
        standin.backend.BackendServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = InsertLayerSheet()
        // defaultTab is set before show(), so the sheet opens straight on the stock page with no
        // tab callback.
        sheet.defaultTab = TabItem.STOCK
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val stock = activity.supportFragmentManager.fragments.filterIsInstance<StockFragment>().single()
        // Waits on the view model's collections list itself, not the adapter, before reading the
        // first collection.
        waitFor { stock.collectionViewModel.collections.value.isNotEmpty() }
        // Replace mode (no KEY_NEW_LAYER): the replace title until a collection is opened.
        assertEquals(context.getString(R.string.insert_layer_replace_stock_title), sheet.binding.title.text.toString())

        val collection = stock.collectionViewModel.collections.value.first()
        // Opening a collection replaces the title with the collection's own title and shows the
        // back arrow.
        StockFragmentCallback(stock, 6).invoke(collection)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(collection.title, sheet.binding.title.text.toString())
        assertEquals(View.VISIBLE, sheet.binding.ivBack.visibility)

        // Back shows the collection list again, hides the arrow and restores the replace title.
        sheet.binding.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, stock.binding.rcvCollection.visibility)
        assertEquals(View.GONE, sheet.binding.ivBack.visibility)
        assertEquals(context.getString(R.string.insert_layer_replace_stock_title), sheet.binding.title.text.toString())
    }
}
