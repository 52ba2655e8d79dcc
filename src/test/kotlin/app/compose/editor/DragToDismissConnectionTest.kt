package app.compose.editor

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DragToDismissConnectionTest {

    private val state = DraggableStateFactory(100f, 500f, CoroutineScope(Dispatchers.Unconfined)).invoke() as DraggableState

    /** Runs the snapshot apply that the state writes queued, so no later Compose test finds it pending. */
    @After
    fun applyStateWrites() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anUpwardDragRaisesTheSheetAndADownwardOneWaitsForTheContentToStopScrolling() {
        var contentCanScroll = true
        val connection = DragToDismissConnection(state) { contentCanScroll }
        assertEquals(StartProgress, state.dragState.value)

        // Upward (negative y) moves the sheet and consumes the scroll.
        val consumed = connection.onPreScroll(Offset(0f, -100f), NestedScrollSource.UserInput)
        assertEquals(Offset(0f, -100f), consumed)
        assertEquals(200f, state.progressState.floatValue)
        assertEquals(DraggingState(0.25f), state.dragState.value)

        // Downward while the content still scrolls: the content gets it.
        assertEquals(Offset.Zero, connection.onPreScroll(Offset(0f, 5f), NestedScrollSource.UserInput))
        assertEquals(200f, state.progressState.floatValue)

        // Once the content is at its top, the sheet drops, and never below its minimum.
        contentCanScroll = false
        connection.onPostScroll(Offset.Zero, Offset(0f, 10f), NestedScrollSource.UserInput)
        assertEquals(190f, state.progressState.floatValue)
        state.drag(1000f)
        assertEquals(StartProgress, state.dragState.value)
        assertEquals(100f, state.progressState.floatValue)
    }
}
