/*
 * Robolectric tests run the crop screen as it is reached from home. A 300x200 red photo with a
 * centred blue block is picked for the "crop" service, opened in CropActivity, set to the 1:1
 * ratio and saved. The returned intent then launches MainEditorActivity, whose save creates a
 * gallery row that the picker must show as its newest tile. The view model, the menu's selected
 * item and the crop view's aspect ratio each update asynchronously, so each is waited on; a second
 * test checks that closing returns RESULT_CANCELED without starting the editor.
 */
package ixvelio.app.remove.screen.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import app.aitools.pickFromHome
import app.aitools.pickOnHome
import app.aitools.savedResult
import app.aitools.waitFor
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.supportGlEs2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A fixed 360x640 dp xhdpi screen gives the crop view a definite size for its crop rectangle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CropActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Home's crop service on a picked 300x200 photo: red with a blue block in its middle. */
    private fun openFromHome(): CropActivity {
        // This must come before loading, because the crop view samples the photo down to the
        // texture size this helper sets.
        supportEglTextureSize()
        // The blue block spans x 125..175 and y 75..125 and is centred on (150, 100), the photo's
        // centre, so a centred crop keeps it in the middle.
        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).apply {
                drawColor(Color.RED)
                drawRect(125f, 75f, 175f, 125f, Paint().apply { color = Color.BLUE })
            }
        }
        val file = File(context.cacheDir, "crop-pick.jpg").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
        // The helper returns the intent that home starts after the pick and the picked Uri; the
        // lines below check that the Uri is passed as "uri".
        val (started, picked) = pickFromHome(context, "crop", file)
        assertEquals(CropActivity::class.java.name, started!!.component!!.className)
        assertEquals(picked, started.getParcelableExtra<Uri>("uri"))
        // visible() attaches the window so the views get laid out and can be drawn.
        return Robolectric.buildActivity(CropActivity::class.java, started).setup().visible().get()
    }

    @Test
    fun thePickedPhotoCroppedToATappedRatioOpensInTheMainEditorWhoseSaveThePickerLists() {
        val activity = openFromHome()
        val cropView = activity.binding.cropImageView
        // The crop view loads the picked photo by itself.
        waitFor { cropView.wholeImageRect?.width() == 300 }
        val menu = activity.binding.cropMenu
        // single() fails unless exactly one menu item is titled 1:1.
        val square = (0 until menu.childCount).map { menu.getChildAt(it) as CropItemView }.single { it.binding.title.text == "1:1" }
        square.binding.root.performClick()
        // The three waits cover the three places the choice lands: the view model's state, the
        // crop view's fixed 1:1 ratio and the item's selected state.
        waitFor { activity.viewModel.uiState.value.selectedItem.ratioId() == "1_1" }
        waitFor { cropView.isFixAspectRatio && cropView.aspectRatio.let { it.first == 1 && it.second == 1 } }
        waitFor { square.binding.root.isSelected }

        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        File("target/crop-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The square is limited by the photo's 200 px height, so its side falls in 150..200; width
        // and height may differ by 1 px from rounding.
        val rect = cropView.cropRect!!
        assertTrue(rect.width() in 150..200 && kotlin.math.abs(rect.width() - rect.height()) <= 1)
        // The save is triggered through the save-available view inside the done button.
        activity.binding.bottomBar.requireViewById<SaveButton>(ixvelio.app.remove.R.id.done).views.saveAvailable.performClick()
        val saved = savedResult(activity)
        assertEquals("crop", saved.getStringExtra("service"))
        val back = File(saved.getParcelableExtra<Uri>("result_uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The saved image has exactly the crop rectangle's size.
        assertEquals(rect.width(), back.width)
        assertEquals(rect.height(), back.height)
        // The blue block stays in the middle of the square.
        val middle = back.getPixel(back.width / 2, back.height / 2)
        // Blue above 200 with red below 60 at the centre allows for JPEG noise.
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60)

        // The main editor opens on the crop; its save is a new gallery row, the picker's newest tile.
        supportGlEs2()
        // The crop's result intent is passed unchanged as the editor's launch intent.
        val editor = Robolectric.buildActivity(MainEditorActivity::class.java, saved).setup().get()
        // The canvas reporting the crop's size shows that the editor opened on the cropped image.
        waitFor { editor.binding.editorCanvas.imageSize == Pair(rect.width(), rect.height()) }
        editor.window.decorView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/crop-editor-screen.png").outputStream())
        editor.requireViewById<View>(ixvelio.app.remove.R.id.save_available).performClick()
        waitFor { editor.viewModel.saveState.value.saved }
        // savedUri is the gallery row that the save created.
        val row = editor.viewModel.saveState.value.result!!.savedUri!!
        // The row is read through the content resolver, not as a file.
        val gallery = context.contentResolver.openInputStream(row)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(rect.width() to rect.height(), gallery.width to gallery.height)
        assertTrue(gallery.getPixel(gallery.width / 2, gallery.height / 2).let { Color.blue(it) > 200 && Color.red(it) < 60 })
        // pickOnHome("crop") gives the intent for the picker's newest tile, which must carry the
        // row just saved.
        assertEquals(row, pickOnHome("crop")!!.getParcelableExtra<Uri>("uri"))
    }

    @Test
    fun theCloseButtonLeavesWithoutAResult() {
        val activity = openFromHome()
        // Close is the bottom bar's close view.
        activity.binding.bottomBar.requireViewById<View>(ixvelio.app.remove.R.id.close).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // generateSequence keeps taking recorded launches until a null ends it, and none of them
        // may be the main editor.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.component?.className == MainEditorActivity::class.java.name })
    }
}
