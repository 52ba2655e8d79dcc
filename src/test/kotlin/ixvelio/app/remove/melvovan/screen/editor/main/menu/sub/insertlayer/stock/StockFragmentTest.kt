/*
 * Drives StockFragment inside a Robolectric FragmentActivity against BackendServer and checks
 * which of its two lists, collections or photos, is visible as searches run. Each test calls
 * open(), which starts the server, attaches the fragment and returns it with the activity-scoped
 * EditorViewModel. The tests call the search view's callbacks by hand, then poll with waitFor
 * until the controllers' adapters catch up, because results arrive asynchronously.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.aitools.waitFor
import app.insertlayer.sheet.EditorViewModel
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StockFragmentTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The server is started before the activity is built, so the fragment's first requests can
     * reach it. ViewModelProvider(activity) returns the activity-scoped EditorViewModel, and the
     * first test sets its tab and reads the picked photo through it.
     */
    private fun open(): Pair<StockFragment, EditorViewModel> {
        standin.backend.BackendServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = StockFragment()
        // commitNow adds the fragment synchronously, so its binding and controllers are ready when
        // open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment to ViewModelProvider(activity)[EditorViewModel::class.java]
    }

    @Test
    fun theStockTabListsCollectionsAndASearchShowsItsPhotos() {
        val (fragment, sheet) = open()
        sheet.tabState.value = TabItem.STOCK
        waitFor { fragment.collectionController.adapter.itemCount > 0 }
        assertEquals(View.VISIBLE, fragment.binding.rcvCollection.visibility)
        fragment.binding.searchView.binding.editText.setText("red car")
        // The same text is typed into the field and then passed to performSearch, as a keyboard
        // search action would do. The callback is nullable, so !! fails the test if the fragment
        // never set it.
        fragment.binding.searchView.performSearch!!.invoke("red car")
        // The backend finds two photos for this query, so a count of exactly 2 means the search
        // page is bound. After that the photo list is shown and the collections are hidden.
        waitFor { fragment.photoController.adapter.itemCount == 2 }
        assertEquals(View.VISIBLE, fragment.binding.rcvPhoto.visibility)
        assertEquals(View.GONE, fragment.binding.rcvCollection.visibility)
        // A photo tapped is the sheet's pick.
        StockFragmentCallback(fragment, 7).invoke(fragment.collectionViewModel.photos.value.first())
        // The pick is read from the replay cache, so single() also checks that exactly one pick
        // was emitted.
        assertEquals("photo-red", sheet.selectedStockPhoto.replayCache.single().id)
    }

    @Test
    fun aBlankSearchIsNotRunAndClearingTheTextGoesBackToTheCollections() {
        val (fragment, _) = open()
        // A query of only spaces leaves currentQuery null and the collections visible, so the
        // search is never sent.
        fragment.binding.searchView.performSearch!!.invoke("   ")
        assertEquals(null, fragment.collectionViewModel.currentQuery)
        assertEquals(View.VISIBLE, fragment.binding.rcvCollection.visibility)
        fragment.binding.searchView.performSearch!!.invoke("red")
        // A real query hides the collections at once, before any results return, so no wait is
        // needed here.
        assertFalse(fragment.binding.rcvCollection.visibility == View.VISIBLE)
        // Emptying the box (the text listener gets "") shows the collections again.
        fragment.binding.searchView.binding.editText.setText("")
        fragment.binding.searchView.textChangeListener!!.invoke("")
        assertEquals(View.VISIBLE, fragment.binding.rcvCollection.visibility)
        assertEquals(View.GONE, fragment.binding.rcvPhoto.visibility)
    }

    @Test
    fun aSearchThatFindsNothingKeepsThePhotosShown() {
        val (fragment, _) = open()
        fragment.binding.searchView.performSearch!!.invoke("red car")
        waitFor { fragment.photoController.adapter.itemCount == 2 }
        // This query finds nothing, so the photos flow empties. The adapter still holds the two
        // earlier items, so an empty result does not clear the grid.
        fragment.binding.searchView.performSearch!!.invoke("2024")
        waitFor { fragment.collectionViewModel.photos.value.isEmpty() }
        assertTrue(fragment.photoController.adapter.itemCount == 2)
    }
}
