/*
 * Tests ProTemplateGate by calling its invoke directly with a continuation that does nothing and
 * reading the return value as the answer. The answer is therefore seen only while the gate returns
 * without suspending. AppBridge's plan flag is global state: the paid test sets it, and an @After
 * method resets it to unpaid so tests do not affect each other.
 */
package editor.actions

import app.coroutines.AppBridge
import ixvelio.app.remove.melvovan.data.template.Template
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The template editor's Pro gate: a Pro template stops an unpaid user until the gate is dismissed. */
@RunWith(RobolectricTestRunner::class)
class ProTemplateGateTest {

    /**
     * Ignores any resumed value; the gate's answer is taken from the return value of invoke.
     */
    private val continuation = Continuation<Any?>(EmptyCoroutineContext) {}

    /**
     * Passes template, dismissed and the continuation in that order.
     */
    private fun gated(template: Template?, dismissed: Boolean) = ProTemplateGate().invoke(template, dismissed, continuation)

    /**
     * Resets the global plan flag to unpaid after each test.
     */
    @After
    fun unpaid() = AppBridge.applyPlanFlag(false)

    @Test
    fun proTemplateIsGatedForUnpaidUsersUntilDismissed() {
        val pro = Template(id = "t1", requiredPro = true)
        // true means the user is stopped: a Pro template, unpaid, not yet dismissed.
        assertEquals(true, gated(pro, false))
        assertEquals(false, gated(pro, true))
        assertEquals(false, gated(Template(id = "t2", requiredPro = false), false))
        // A null template never stops the user.
        assertEquals(false, gated(null, false))
    }

    @Test
    fun paidUsersPassTheGate() {
        AppBridge.applyPlanFlag(true)
        // With the flag set to paid, a Pro template is not gated even before it is dismissed.
        assertEquals(false, gated(Template(id = "t1", requiredPro = true), false))
    }
}
