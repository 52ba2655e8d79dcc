package app.editor

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.aitools.photo
import app.aitools.waitFor
import app.result.ResultHolder
import ixvelio.app.remove.network.model.LUTItemFactory.isDividerItem
import ixvelio.app.remove.screen.editor.MainEditorActivity
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import ixvelio.app.remove.screen.editor.supportGlEs2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        supportGlEs2()
        BackendServer.start()
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun editor(): MainEditorActivity {
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        return Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
    }

    @Test
    fun theLoadedQuotaMarksTheEditorLimitedOnlyWhenNoneIsLeft() {
        val viewModel = editor().let { activity -> activity.lifecycleScope.launch { EditorStateLoader(activity.viewModel) }; activity.viewModel }
        viewModel.result.value = ResultHolder(null, 0)
        waitFor { viewModel.editorState.value.reachLimit }
        viewModel.result.value = ResultHolder(null, 2)
        waitFor { !viewModel.editorState.value.reachLimit }
        assertFalse(viewModel.editorState.value.reachLimit)
    }

    @Test
    fun theAppliedLutAndAChangedAdjustmentDrawOnTheCanvasAsOneGroup() {
        val activity = editor()
        val viewModel = activity.viewModel
        waitFor { viewModel.editorState.value.filterTabs.isNotEmpty() }
        val lut = viewModel.editorState.value.filterTabs.first { !it.isDividerItem() }
        viewModel.applyFilter(lut, 60f)
        viewModel.adjustments.value.first().setValue(40f)
        runBlocking { ApplyLutFilterLambda(activity).invoke(this) }
        val group = activity.binding.canvasView.binding.editorCanvas.filter as GPUImageFilterGroup
        // The LUT first, then the adjustments; the strength in 0..1.
        assertEquals(activity.lutFilter, group.filters[0])
        assertEquals(2, group.filters.size)
        assertEquals(0.6f, activity.lutFilter.intensity)
    }

    @Test
    fun theConnectivityStatusIsOfflineWithoutANetwork() {
        val viewModel = editor().viewModel
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(false, runBlocking { DataLoadLambda(viewModel).invoke() })
    }
}
