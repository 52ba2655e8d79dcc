/*
 * Loads each bundled super-erase sample response by variant index and checks it against the
 * matching sample image decoded from assets. Variants 0 to 5 have samples, and index 6 has none.
 */
package app.eraser.ui

import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanResponseLoaderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eachSampleHasObjectsInsideItsImage() {
        for (variant in 0 until 6) {
            val response = ScanResponseLoader(AppliedLutState(context), variant).load()!!
            // The asset files are numbered from 1, so variant 0 maps to file 1.
            val image = context.assets.open("supererase/images/super_earse_demo_${variant + 1}.webp").use { BitmapFactory.decodeStream(it) }
            assertTrue(response.objects.isNotEmpty())
            // The first object's id must also be the first suggested id.
            assertEquals(response.objects[0].id, response.suggestObjectIds!!.first())
            for (model in response.objects) {
                // Each box is read as left, top, right and bottom in image pixels, and must lie
                // within the decoded image.
                assertTrue(model.box[0] >= 0 && model.box[2] <= image.width && model.box[1] >= 0 && model.box[3] <= image.height)
            }
        }
    }

    @Test
    fun aVariantWithoutSampleGivesNull() {
        assertNull(ScanResponseLoader(AppliedLutState(context), 6).load())
    }
}
