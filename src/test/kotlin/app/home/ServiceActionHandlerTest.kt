/*
 * Invokes a ServiceActionHandler with SnapService.ALL and records its two callbacks. The select
 * callback receives the service's id string, then the completion callback runs, in that order.
 */
package app.home

import app.dialog.binding.SnapService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceActionHandlerTest {

    @Test
    fun serviceClickPassesTheServiceIdOnThenCompletes() {
        val steps = mutableListOf<String>()
        val handler = ServiceActionHandler({ steps += "select $it" }, { steps += "complete" }, 3)

        handler(SnapService.ALL)

        assertEquals(listOf("select service_all", "complete"), steps)
    }
}
