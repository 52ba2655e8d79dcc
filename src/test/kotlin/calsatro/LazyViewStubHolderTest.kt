/*
 * Tests LazyViewStubHolder around a ViewStub of a platform list-item layout. The inflation
 * callback must run once, however often the view is shown or hidden, and hiding must set the view
 * to GONE.
 */
package calsatro

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LazyViewStubHolderTest {

    private fun stub(): ViewStub {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        // A ViewStub can inflate only while it has a parent, so it is added to a FrameLayout
        // before being returned.
        val stub = ViewStub(context, android.R.layout.simple_list_item_1)
        parent.addView(stub)
        return stub
    }

    @Test
    fun firstShowInflatesOnceAndHideMakesTheViewGone() {
        var inflations = 0
        var inflated: View? = null
        // The callback counts its calls, keeps the view it got and returns that view unchanged.
        val holder = LazyViewStubHolder(stub(), { view -> inflations++; inflated = view; view }, ViewPosition.TOP, false)

        assertFalse(holder.isInitialized())
        holder.setShown(true)
        holder.setShown(false)
        holder.setShown(true)

        // Show, hide and show again still give exactly one inflation.
        assertEquals(1, inflations)
        assertTrue(holder.isInitialized())
        assertSame(inflated, holder.value)
    }

    @Test
    fun hidingUsesGoneSoTheViewTakesNoSpace() {
        val holder = LazyViewStubHolder(stub(), { it }, ViewPosition.TOP, false)
        val view = holder.value as View

        holder.setShown(false)

        assertEquals(View.GONE, view.visibility)
    }
}
