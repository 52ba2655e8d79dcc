package app.painting

import android.content.Intent
import android.os.Looper
import app.dialog.binding.Album
import event.PendingPickerAction
import event.PickerAction
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import media2.AssetType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectionCollectCoroutineTest {

    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPendingActionWaitsUntilAnAlbumIsSelectedWhileAPlainOneRunsAtOnce() {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        val config = AssetPickerConfig("crop", AssetType.PHOTO, SelectionType.Single, true, true)
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val done = mutableListOf<String>()

        runBlocking { activity.selectionCollectCoroutine(PickerAction { done += "plain" }) }
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            activity.selectionCollectCoroutine(PendingPickerAction { done += "pending" })
        }
        assertEquals(listOf("plain"), done)

        activity.getViewModel().selectAlbum(Album("1", "Camera", null, 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("plain", "pending"), done)
    }
}
