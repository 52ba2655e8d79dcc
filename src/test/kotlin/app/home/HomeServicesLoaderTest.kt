/*
 * Builds LimitedDealViewModel from the global Koin container and checks the home state it exposes.
 * That state covers the tier 1 and tier 2 service ids in order, their icon and label resources,
 * the first tile's HOT badge, the assistant flag and the two use-case sections with their items.
 * The state is read once from homeState.value with no waiting or looper idling, so the test passes
 * only if these values are in place when the constructor returns.
 */
package app.home

import androidx.lifecycle.SavedStateHandle
import app.dialog.binding.ServiceBadge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeServicesLoaderTest {

    @Test
    fun homeListsTheTierServicesAndUseCasesOfTheShippedRemoteConfig() {
        val koin = GlobalContext.get()
        // Four of the six constructor arguments come from koin.get(), each typed by the parameter
        // it fills. The other two are a fresh SavedStateHandle and the test application.
        val viewModel = LimitedDealViewModel(
            SavedStateHandle(), koin.get(), koin.get(), RuntimeEnvironment.getApplication(), koin.get(), koin.get()
        )

        val state = viewModel.homeState.value
        assertEquals(listOf("remove_object", "remove_background", "enhance_image"), state.homeTier1Services.map { it.service })
        assertEquals(
            listOf("anime", "restyle", "hair_ai", "ai_skin", "sky_wizard", "blur_background", "restoration", "passport_maker", "crop", "filters", "remove_text", "remove_wire"),
            state.homeTier2Services.map { it.service },
        )
        // Each tile has its icon and label, by the ic_<id> and home_subtitle_<id> names.
        assertTrue((state.homeTier1Services + state.homeTier2Services).all { it.iconRes != 0 && it.shortLabelRes != 0 })
        assertEquals(ServiceBadge.HOT, state.homeTier1Services[0].tag)
        assertTrue(state.isAssistantToolAvailable)

        val sections = state.useCaseServiceItems
        assertEquals(listOf("create", "edit"), sections.map { it.id })
        assertEquals("Create", sections[0].title)
        assertEquals(listOf("photo_collage", "templates", "enhance_video"), sections[0].items.map { it.id })
        assertEquals(listOf("editor_preview", "adjust", "add_text", "stickers", "assistant"), sections[1].items.map { it.id })
        assertEquals("Photo collage", sections[0].items[0].title)
        // gridCol is held as the string "3", so the compare is between strings, not numbers.
        assertEquals("3", sections[0].items[0].gridCol)
    }
}
