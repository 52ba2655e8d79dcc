package app.home

import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeServicesLoaderTest {

    @Test
    fun homeListsTheUseCasesOfTheShippedRemoteConfig() {
        val koin = GlobalContext.get()
        val viewModel = LimitedDealViewModel(
            SavedStateHandle(), koin.get(), koin.get(), RuntimeEnvironment.getApplication(), koin.get(), koin.get()
        )

        val sections = viewModel.homeState.value.useCaseServiceItems
        assertEquals(listOf("ai_tools"), sections.map { it.id })
        assertEquals("AI tools", sections[0].title)
        assertEquals(
            listOf("remove_object", "remove_background", "enhance_image", "anime"),
            sections[0].items.map { it.id },
        )
        assertEquals("Remove object", sections[0].items[0].title)
        assertEquals("2", sections[0].items[0].gridCol)
    }
}
