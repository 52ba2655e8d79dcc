/*
 * Tests how Image builds its origin URL from a path relative to HomeTemplateUtils.baseUrl, and its
 * half-size home preview URL.
 */
package ixvelio.app.remove.melvovan.data.template

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zw.HomeTemplateUtils

@RunWith(RobolectricTestRunner::class)
class ImageTest {

    @Test
    fun originPathResolvesRelativePathsUnderTemplates() {
        val base = HomeTemplateUtils.baseUrl
        // A bare file name gets "templates/" put in front of it.
        assertEquals(base + "templates/a.png", Image("a.png", width = 10f, height = 10f).originPath)
        // A path that already starts with "templates/" is not given a second prefix.
        assertEquals(base + "templates/b.png", Image("templates/b.png", width = 10f, height = 10f).originPath)
        // An absolute URL is kept as it is.
        assertEquals("https://x.test/c.png", Image("https://x.test/c.png", width = 10f, height = 10f).originPath)
        // A blank path gives no URL.
        assertNull(Image(" ", width = 10f, height = 10f).originPath)
    }

    @Test
    fun homePreviewKeepsTheAspectRatioAtHalfWidth() {
        // Width and height are halved: 1000 x 1500 becomes 500 x 750 in the query.
        val url = Image("https://x.test/c.png", width = 1000f, height = 1500f).optimizeHomePreviewPath
        assertEquals("https://x.test/c.png?width=500&height=750", url)
    }
}
