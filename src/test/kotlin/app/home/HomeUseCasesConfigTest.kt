/*
 * Checks that StateFormatter.getObject returns null, instead of throwing, when asked for a
 * HomeService under a key that has no value.
 */
package app.home

import config.StateFormatter
import ixvelio.app.remove.data.HomeService
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeUseCasesConfigTest {

    @Test
    fun keyWithoutValueReadsAsNull() {
        assertNull(StateFormatter.getObject(HomeService::class.java, "NO_SUCH_CONFIG"))
    }
}
