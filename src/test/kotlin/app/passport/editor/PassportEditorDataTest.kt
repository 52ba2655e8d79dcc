/*
 * Checks that when the backend refuses PassportEditorViewModel's requests, the editor emits on
 * errorState and leaves frameItems and exportItems empty. The ConnectivityMonitor here is plain
 * Retrofit with no token handling.
 */
package app.passport.editor

import app.aitools.waitFor
import app.network.auth.ConnectivityMonitor
import app.network.converter.GsonConverterFactory
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import com.google.gson.Gson
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportEditorDataTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds the editor with the same api for both the billing manager and the view model.
     */
    private fun editor(api: ConnectivityMonitor) =
        PassportEditorViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)

    @Test
    fun aRefusedCallKeepsTheListsEmptyAndSendsAnErrorPopup() {
        standin.backend.BackendServer.start()
        // No token: the backend answers 401.
        val api = Retrofit.Builder().baseUrl(context.getString(R.string.base_endpoint))
            .addConverterFactory(GsonConverterFactory(Gson())).build().create(ConnectivityMonitor::class.java)
        val editor = editor(api)
        // UNDISPATCHED runs the collector up to its first suspension right away, so it is
        // subscribed to errorState before the test goes on to wait.
        val error = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { editor.errorState.first() }
        // error.isCompleted turns true once errorState has emitted its first value.
        waitFor { error.isCompleted }
        // Checked only after the error arrived, so the lists are read once the failed load has
        // finished.
        assertTrue(editor.frameItems.value.isEmpty())
        assertTrue(editor.exportItems.value.isEmpty())
    }
}
