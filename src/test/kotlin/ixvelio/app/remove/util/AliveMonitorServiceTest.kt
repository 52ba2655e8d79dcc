/*
 * Drives AliveMonitorService through create, start, bind, task removal and destroy under
 * Robolectric's service controller. It checks that a start returns START_NOT_STICKY and that
 * binding hands back an AliveBinder.
 */
package ixvelio.app.remove.util

import android.app.Service
import android.content.Intent
import common.AliveBinder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AliveMonitorServiceTest {

    @Test
    fun startsNotStickyBindsAndSurvivesTaskRemoval() {
        val controller = Robolectric.buildService(AliveMonitorService::class.java).create()
        val service = controller.get()
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(Intent(), 0, 1))
        assertTrue(service.onBind(Intent()) is AliveBinder)
        // There is no assertion after this call, so the test fails here only if onTaskRemoved
        // throws before the service is destroyed.
        service.onTaskRemoved(Intent())
        controller.destroy()
    }
}
