package ixvelio.app.remove.screen.editor

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.aitools.photo
import app.aitools.remoteConfig
import app.aitools.waitFor
import app.dialog.binding.SnapService
import app.editor.StickersLoaded
import ixvelio.app.remove.screen.editor.stickers.StickerTab
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItemFactory.isDividerItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import android.app.Activity
import androidx.activity.result.ActivityResult
import editor.EditorResultCallback
import kotlinx.coroutines.flow.update
import org.robolectric.Shadows.shadowOf
import state.PickupImageState

/** The editor's menus follow its view model through the screen's state collectors. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainEditorMenusTest {

    private val context = RuntimeEnvironment.getApplication()

    init {
        BackendServer.start()
    }

    @After
    fun tearDown() {
        remoteConfig("SERVICES_CONFIG_V2", null)
        BackendServer.stop()
    }

    private fun editor(): MainEditorActivity {
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel.editorState.value.filterTabs.isNotEmpty() }
        return activity
    }

    @Test
    fun theFilterPanelListsTheBackendFiltersAndATappedOneIsUndone() {
        val activity = editor()
        activity.onServiceClicked(SnapService.ALL.copy(service = "filters"))
        val menu = activity.binding.editorMenu.menuFilter
        val tabs = activity.viewModel.editorState.value.filterTabs
        val categories = menu.requireViewById<TabLayout>(R.id.category_tab)
        // One category tab per backend category, from the editor state.
        waitFor { categories.tabCount == tabs.filterNot { it.isDividerItem() }.map { it.category }.distinct().size }
        val list = menu.requireViewById<RecyclerView>(R.id.rv_filter)
        layOut(activity.window.decorView, 1080, 1920)
        waitFor { list.childCount > 0 }

        list.getChildAt(0).performClick()
        waitFor { activity.viewModel.editorState.value.filterState?.filterItem == tabs[0] }
        val none = menu.requireViewById<LinearLayout>(R.id.none_button)
        assertFalse(none.isSelected)

        // Undo takes the filter off the photo and the panel back to none.
        activity.requireViewById<View>(R.id.btn_undo).performClick()
        waitFor { none.isSelected }
        assertEquals(null, activity.viewModel.editorState.value.filterState)
    }

    @Test
    fun theStickerPanelGetsTheLoadedStickerPacks() {
        val activity = editor()
        val pager = activity.binding.editorMenu.menuSticker.requireViewById<ViewPager2>(R.id.sticker_viewpager)
        // The backend stand-in serves no packs: an empty list leaves the panel unbound.
        waitFor { activity.viewModel.stickersState.value is StickersLoaded }
        assertEquals(0, pager.adapter?.itemCount ?: 0)

        val pack = listOf(StickerItem("pack/a.png"), StickerItem("pack/b.png"))
        val tabs = listOf(StickerTab(emptyList(), "", R.drawable.ic_clock_24), StickerTab(pack, "", R.drawable.editor_tab_icon))
        activity.viewModel.stickersState.value = StickersLoaded(tabs)
        waitFor { pager.adapter?.itemCount == 2 }
    }

    @Test
    fun thePortraitRowShowsThePortraitToolsOfTheConfig() {
        remoteConfig(
            "SERVICES_CONFIG_V2",
            """[{"id":"adjust","is_enabled":true},{"id":"restyle","is_enabled":true,"is_portrait":true},{"id":"sky_wizard","is_enabled":true,"is_portrait":true},{"id":"anime","is_enabled":false,"is_portrait":true}]"""
        )
        val activity = editor()
        val menu = activity.binding.editorMenu
        val portrait = menu.requireViewById<RecyclerView>(R.id.portrait_tools)
        waitFor { portrait.adapter?.itemCount == 2 }
        assertEquals(3, menu.requireViewById<RecyclerView>(R.id.all_tools).adapter!!.itemCount)
    }

    @Test
    fun theAdjustPanelFollowsAnAppliedAdjustmentAndItsUndo() {
        val activity = editor()
        val panel = activity.binding.editorMenu.menuAdjust
        val initial = panel.adjustState.values["brightness"]
        activity.viewModel.applyAdjust(AdjustState("brightness", mapOf("brightness" to 40f)))
        waitFor { panel.adjustState.values["brightness"] == 40f }

        activity.requireViewById<View>(R.id.btn_undo).performClick()
        waitFor { panel.adjustState.values["brightness"] == initial }
        assertEquals(null, activity.viewModel.editorState.value.adjustState)
    }

    /** A photo picked inside the editor reaches its tool through app.editor.PickerSelectionCollector. */
    @Test
    fun aPhotoPickedForRemoveObjectsOpensThatToolForAResult() {
        val activity = editor()
        activity.viewModel.editorState.update { it.copy(selectedService = "remove_object") }
        // The image picker's result, as the editor's picker launcher hands it back.
        EditorResultCallback(activity, 1)
            .onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("uri", Uri.fromFile(photo(context)))))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ixvelio.app.remove.screen.removeobj.RemoveObjectActivity", started.component!!.className)
        // After a success the picker is back to idle, ready for the next pick.
        waitFor { activity.viewModel.getDelegateState().value == PickupImageState.Idle }
    }
}
