/*
 * Runs the gallery tab of the insert-layer sheet against a test media store under Robolectric.
 * Images are inserted into that store, the picker's permissions are granted, and the fragment is
 * added to a plain activity. The test then waits for the album and image lists to fill, switches
 * albums, and taps an image. The activity-scoped EditorViewModel is the shared state: the tapped
 * image's Uri shows up in its pickedImage replay cache.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.aitools.waitFor
import app.insertlayer.sheet.EditorViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the content Uri of the new row, so a test can later match the picked image against
     * it.
     */
    private fun insert(name: String, bucket: String, dateAdded: Long): Uri =
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TestMediaStore.image(name, bucket, dateAdded))!!

    /**
     * RecyclerView creates no child views until it is measured and laid out, so this gives it a
     * fixed 1080 by 1920 frame before children are read.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun theGalleryTabListsTheAlbumsAndAPickedImageIsTheSheetsPick() {
        TestMediaStore.install()
        // Two Camera images and one Screenshots image. Only the screenshot's Uri is kept, since it
        // becomes the pick.
        insert("a.jpg", "Camera", 1)
        insert("b.jpg", "Camera", 2)
        val shot = insert("c.png", "Screenshots", 3)
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = GalleryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Taken from the activity's scope, this is the instance the fragment reports its pick to,
        // as the last assert shows.
        val sheet = ViewModelProvider(activity)[EditorViewModel::class.java]

        // The albums by name, all photos last; the first album's two images follow the camera tile.
        waitFor { fragment.binding.rcvCategory.adapter!!.itemCount == 3 && fragment.binding.rcvList.adapter!!.itemCount == 3 }
        val chips = laidOut(fragment.binding.rcvCategory)
        assertEquals("Camera", chips.getChildAt(0).requireViewById<TextView>(R.id.tv_title).text.toString())
        // The first album starts selected.
        assertEquals(true, chips.getChildAt(0).isSelected)

        // Tapping another album shows its images.
        chips.getChildAt(1).performClick()
        // Screenshots holds one image, so two items means the camera tile plus that image.
        waitFor { fragment.binding.rcvList.adapter!!.itemCount == 2 }
        assertEquals("Screenshots", fragment.getViewModel().viewState.value.selectedAlbum!!.id)

        // A tapped image is handed to the sheet as its pick.
        var tile: View? = null
        // The list fills asynchronously, so this polls until a laid-out row holding an image view
        // exists.
        waitFor {
            tile = laidOut(fragment.binding.rcvList).findViewById(R.id.ivSnapImage)
            tile != null
        }
        tile!!.performClick()
        // The only image in the album was tapped, so the sheet's single replayed value must be the
        // screenshot's Uri.
        assertEquals(shot, sheet.pickedImage.replayCache.single())
    }
}
