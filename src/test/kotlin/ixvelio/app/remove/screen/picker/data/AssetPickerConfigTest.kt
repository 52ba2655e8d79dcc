/*
 * Writes an AssetPickerConfig to a Parcel and reads it back through CREATOR, expecting an equal
 * object. One case uses Multiple, which carries two numbers; the other uses Single, so any
 * mismatch in how the selection type is written and read shows up in the fields after it.
 */
package ixvelio.app.remove.screen.picker.data

import android.os.Parcel
import media2.AssetType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetPickerConfigTest {

    @Test
    fun multipleSelectionConfigSurvivesTheParcel() {
        assertSurvivesParcel(AssetPickerConfig("restyle", AssetType.VIDEO, SelectionType.Multiple(1, 4), false, true))
    }

    @Test
    fun singleSelectionKeepsTheFieldsWrittenAfterIt() {
        assertSurvivesParcel(AssetPickerConfig("crop", AssetType.PHOTO, SelectionType.Single, false, true))
    }

    private fun assertSurvivesParcel(config: AssetPickerConfig) {
        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Without the rewind, reading would start at the end of what was written.
        parcel.setDataPosition(0)

        assertEquals(config, AssetPickerConfig.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
