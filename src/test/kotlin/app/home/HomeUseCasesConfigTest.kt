package app.home

import config.StateFormatter
import ixvelio.app.remove.data.HomeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeUseCasesConfigTest {

    @Test
    fun shippedDefaultGivesTheHomeServiceCards() {
        val config = StateFormatter.getObject(HomeService::class.java, "HOME_USECASES_CONFIG")!!

        val section = config.services.single()
        assertEquals("ai_tools", section.id)
        assertEquals("2", section.gridCol)
        assertEquals(
            listOf("remove_object", "remove_background", "enhance_image", "anime"),
            section.items!!.map { it.id },
        )
    }

    @Test
    fun keyWithoutValueReadsAsNull() {
        assertNull(StateFormatter.getObject(HomeService::class.java, "NO_SUCH_CONFIG"))
    }
}
