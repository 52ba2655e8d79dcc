/*
 * Checks under Robolectric that a FilterFrameLayout can hold a TextView whose text is set from
 * R.string.app_name, and that this resource reads as "Remove" in the test build.
 */
package app.filter2

import android.widget.TextView
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildPipelineTest {

    @Test
    fun compiledViewHoldsTextReadThroughGeneratedR() {
        val context = RuntimeEnvironment.getApplication()
        val layout = FilterFrameLayout(context, null)
        layout.addView(TextView(context).apply { setText(R.string.app_name) })

        assertEquals("Remove", (layout.getChildAt(0) as TextView).text.toString())
    }
}
