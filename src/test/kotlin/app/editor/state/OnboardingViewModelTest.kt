/*
 * Builds OnboardingViewModel from the global Koin container, the application and a
 * SavedStateHandle. It then idles the main looper so the work started in the constructor runs.
 * Finally it checks what the view model stored through AppBridge. The first test expects the
 * onboarding flag to be unset when it starts.
 */
package app.editor.state

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.coroutines.AppBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {

    private fun walkthrough(handle: SavedStateHandle): OnboardingViewModel {
        val koin = GlobalContext.get()
        // Every argument except the application and the handle is resolved by type from Koin.
        val viewModel = OnboardingViewModel(koin.get(), koin.get(), RuntimeEnvironment.getApplication(), koin.get(), handle)
        // Runs the main-thread work posted during construction before any assertion.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun walkthroughMarksOnboardingShownAndStoresTheChosenService() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(AppBridge.getBoolean(app, "IS_ONBOARDING_SHOWN", false))

        walkthrough(SavedStateHandle(mapOf("service" to "anime")))

        assertTrue(AppBridge.getBoolean(app, "IS_ONBOARDING_SHOWN", false))
        assertEquals("anime", AppBridge.getString(app, "SELECTED_SERVICE"))
    }

    @Test
    fun withoutAServiceTheWalkthroughIsRemoveObject() {
        // An empty handle carries no "service" entry, so the default service is used.
        val viewModel = walkthrough(SavedStateHandle())

        assertEquals("remove_object", (viewModel.selectedServiceFlow.value as WalkthroughUiState).serviceId)
        assertEquals("remove_object", AppBridge.getString(RuntimeEnvironment.getApplication(), "SELECTED_SERVICE"))
    }
}
