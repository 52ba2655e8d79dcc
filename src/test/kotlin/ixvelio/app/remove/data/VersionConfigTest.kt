/*
 * Parses VersionConfig JSON with Gson and checks which status and version combinations count as a
 * forced update or a new update.
 */
package ixvelio.app.remove.data

import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionConfigTest {

    /**
     * Keys that are missing from the JSON keep whatever default Gson leaves on the field.
     */
    private fun config(json: String) = Gson().fromJson(json, VersionConfig::class.java)

    @Test
    fun forceUpdateHoldsUpToTheLastVersionShown() {
        // The app is 7.4.3.
        assertTrue(config("""{"status":2,"max_version_show":"7.10.0"}""").isForceUpdate())
        // Status 2 with no maximum version always forces the update.
        assertTrue(config("""{"status":2}""").isForceUpdate())
        // A maximum of 7.4.2 is below the app's 7.4.3, so the force no longer applies.
        assertFalse(config("""{"status":2,"max_version_show":"7.4.2"}""").isForceUpdate())
        assertFalse(config("""{"status":1,"max_version_show":"8.0.0"}""").isForceUpdate())
        // Status 1 counts as a new update, not a forced one.
        assertTrue(config("""{"status":1,"max_version_show":"8.0.0"}""").isNewUpdate())
    }
}
