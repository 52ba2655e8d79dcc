/*
 * Drives AssetPickerActivity under Robolectric against TestMediaStore, which each test installs
 * and fills with the images or videos the grid should list. Activities are built either from
 * intents carrying an AssetPickerConfig, and optionally a Template, or from the intent home
 * starts. settle lets the album and page loads finish, tap sends raw touches at pixel coordinates,
 * and textNode finds Compose nodes by text or test tag. Each test then checks the activity the
 * picker started, the result it set, or its view model's state.
 */
package ixvelio.app.remove.screen.picker.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import media2.AssetType
import android.graphics.Rect
import android.net.Uri
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.screen.video.picker.VideoPickerLauncher
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.Granted
import ixvelio.app.remove.screen.picker.PartiallyGranted
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import androidx.core.content.FileProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The qualifiers give a 360 by 640 dp screen at xhdpi, that is 720 by 1280 px, and every tap's
 * pixel coordinates below assume that size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AssetPickerActivityTest {

    // The album and its page load off the main thread: real time passes between the idles.
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }

    /**
     * Sends a down and an up at the same point 50 ms apart through the decor view, so Compose's
     * pointer input sees a click. It then settles so the click's work, and any load it starts, can
     * finish.
     */
    private fun tap(activity: Activity, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        val root = activity.window.decorView
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** One red photo in MediaStore's "Camera" album, readable, and the media permissions granted. */
    private fun insertPhoto(): Uri {
        val context = RuntimeEnvironment.getApplication()
        // Installing creates a fresh TestMediaStore with a new in-memory database, so row ids
        // start again at 1 in each test.
        TestMediaStore.install()
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(context.cacheDir, "asset.jpg").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // The row names the cache file in DATA and gives no relative path, so the provider stores
        // it as given. image() adds date_added 5, size 1024 and image/jpeg under bucket Camera.
        val inserted = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("asset.jpg", "Camera", 5).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        )!!
        // The shadow resolver answers openInputStream on this uri with the file's bytes, so the 64
        // by 48 JPEG can be decoded from the provider uri.
        shadowOf(context.contentResolver).registerInputStreamSupplier(inserted) { file.inputStream() }
        // Granted before any activity is built, so the picker's check at start finds the
        // permissions already held.
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        return inserted
    }

    // FileProvider keeps each authority's roots in a static cache, made from the first test's
    // data dir; each Robolectric test has its own, so the cache is emptied before each test.
    @Before
    fun clearFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The picker's semantics node that shows [text] or has it as test tag, or null. */
    private fun textNode(activity: Activity, text: String): SemanticsNode? {
        // Searches depth-first for the first view implementing ViewRootForTest, the Compose host;
        // it returns null when the tree has none, and the !! below turns that into a failure.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Matches a node whose Text list holds an entry equal to text, or whose test tag equals
        // it, else searches the children in order. The unmerged tree keeps each node's own text
        // and tag instead of folding them into a merging ancestor.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.config.getOrNull(SemanticsProperties.TestTag) == text) node
            else node.children.firstNotNullOfOrNull { find(it) }
        return find(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    // A pick's Compose state apply or the route's launch left queued would run in the next test.
    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homesVideoEnhancerCardOpensThePickerAndAPickedVideoOpensTheEnhancerOnIt() {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        // video() gives date_added 1, size 100 and video/mp4 in bucket Movies; the returned uri is
        // what the enhancer must receive as data.
        val video = context.contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.video("clip.mp4", "Movies")
        )!!
        shadowOf(context).grantPermissions(*(ImagePickerLauncher.requiredPermissions() + VideoPickerLauncher.requiredPermissions()).toTypedArray())
        val home = Robolectric.buildActivity(ixvelio.app.remove.screen.home.HomeComposeActivity::class.java).setup().get()
        // Idling after the service click runs any launch it posted, so nextStartedActivity holds
        // the intent home sent.
        home.homeActions.handleServiceClick("enhance_video", null)
        shadowOf(Looper.getMainLooper()).idle()
        val toPicker = shadowOf(home).nextStartedActivity
        assertEquals(AssetPickerActivity::class.java.name, toPicker.component!!.className)
        // The picker is built from home's own intent, so it runs with whatever config home put
        // there rather than one made in the test.
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, toPicker).setup().get()
        settle()

        // The grid's second tile, after the camera cell: no result is asked, so the pick goes
        // through the delegate to PickupStateHandler, which opens the video enhancer.
        tap(activity, 360f, 250f)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoEnhancerEditorActivity::class.java.name, started.component!!.className)
        assertEquals(video, started.data)
        // Not finishing shows that the pick opened the enhancer instead of returning a result to
        // home.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theCameraCellTakesAPhotoThatGoesBackToTheCaller() {
        val context = RuntimeEnvironment.getApplication()
        insertPhoto()
        val config = AssetPickerConfig("crop", AssetType.PHOTO, SelectionType.Single, true, true)
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        settle()

        // A cancelled capture selects nothing.
        tap(activity, 120f, 250f)
        // receiveResult answers the pending capture with RESULT_CANCELED and no data. Reading
        // nextStartedActivityForResult also removes that request, so the next one read is the
        // second tap's.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        settle()
        assertFalse(activity.isFinishing)

        tap(activity, 120f, 250f)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // Only the presence of EXTRA_OUTPUT is checked; the uri the picker finally returns is
        // compared below against the output file itself.
        assertTrue(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) != null)
        // The camera writes its photo into the file the picker prepared and answers OK.
        val file = activity.getViewModel().outputFile!!
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        // The OK result carries no intent data, so the picker has to take the photo from its own
        // output file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        settle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result holds the file: uri of the output file, not a MediaStore row.
        assertEquals(Uri.fromFile(file), shadowOf(activity).resultIntent.data)
    }

    @Test
    fun aTemplatesPickIsCutOutAndOpensTheEditorOnTheTemplate() {
        val context = RuntimeEnvironment.getApplication()
        val picked = insertPhoto()
        // The main concept is replaceable and starts with a 10 by 10 old.png. bg has no image,
        // which is why its path is still null in the editor's template.
        val main = Concept("main", image = Image("old.png", width = 10f, height = 10f), position = Position(), isReplaceable = true)
        val template = Template("t1", concepts = listOf(main, Concept("bg", position = Position())))
        val config = AssetPickerConfig("templates", AssetType.PHOTO, SelectionType.Single, true, false)
        // The template travels as its own extra beside the config; the editor gets it back with
        // the main concept changed.
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config).putExtra("template", template)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        settle()

        tap(activity, 360f, 250f)
        // The replaceable concept needs the subject cut out first.
        val detect = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity", detect.component!!.className)
        val cutOut = Uri.parse("file:///cut.png")
        val bounds = Rect(0, 0, 64, 48)
        // RemovedImageData is filled with the picked uri, a mask, the cut-out twice, an object
        // mask, and the 64 by 48 bounds twice, matching the inserted photo's size.
        val removed = RemovedImageData(picked, Uri.parse("file:///mask.png"), cutOut, cutOut, Uri.parse("file:///objmask.png"), bounds, bounds)
        // The cut-out data goes back under the "data" extra as the OK result of the detect
        // request.
        shadowOf(activity).receiveResult(detect, Activity.RESULT_OK, Intent().putExtra("data", removed))
        settle()

        val editor = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ixvelio.app.remove.screen.editor.MainEditorActivity", editor.component!!.className)
        // The editor still gets the original pick as "uri"; the cut-out appears only inside the
        // template and the removed list.
        assertEquals(picked, editor.getParcelableExtra<Uri>("uri"))
        assertEquals("remove_background", editor.getStringExtra("service"))
        val opened = editor.getParcelableExtra<Template>("template")!!
        assertEquals(listOf(cutOut.toString(), null), opened.nonNullConcepts.map { it.image?.path })
        assertEquals(listOf(removed), editor.getParcelableArrayListExtra<RemovedImageData>("removed_image_data_list"))
    }

    @Test
    fun underPartialAccessTheUpdatePromptAsksAgainAndGoesOnceAccessIsWidened() {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        // Only the user-selected visual media permission is granted, so the status starts as
        // PartiallyGranted and the update prompt is shown.
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val config = AssetPickerConfig("crop", AssetType.PHOTO, SelectionType.Single, true, true)
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        settle()
        assertEquals(PartiallyGranted, activity.permissionHandler.status.value)
        val prompt = context.getString(R.string.image_picker_prompt_update_permission)
        // boundsInWindow is in window pixels, the same space tap dispatches in through the decor
        // view. It is read before the grant changes the screen.
        val bounds = textNode(activity, prompt)!!.boundsInWindow

        // The user widens the access in the system picker; the prompt's tap asks again.
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        tap(activity, bounds.center.x, bounds.center.y)

        // Granted status and a missing prompt node show that the tap rechecked permissions and the
        // prompt was removed.
        assertEquals(Granted, activity.permissionHandler.status.value)
        assertNull(textNode(activity, prompt))
    }

    @Test
    fun listsTheAlbumsImagesAndAPickedOneGoesBackToTheCaller() {
        val context = RuntimeEnvironment.getApplication()
        val inserted = insertPhoto()
        val config = AssetPickerConfig("crop", AssetType.PHOTO, SelectionType.Single, true, true)
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        settle()

        val state = activity.getViewModel().uiStateFlow.value
        // The filter keeps only names equal to Camera, so this holds when exactly one album is
        // called Camera, whatever other albums are listed.
        assertEquals(listOf("Camera"), state.albums.map { it.name }.filter { it == "Camera" })
        assertEquals(state.albums.first(), state.selectedAlbum)

        // The grid's second tile, after the camera cell, under the album row.
        tap(activity, 360f, 250f)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(inserted, shadowOf(activity).resultIntent.data)
    }

    @Test
    fun aCollagePickOfTwoPhotosShowsTheGuideAndItsCountButtonOpensTheCollage() {
        val context = RuntimeEnvironment.getApplication()
        val first = insertPhoto()
        // Nine more rows with date_added 4 down to -4, all older than the first photo's 5 and all
        // pointing at the same cache JPEG. With ids counted from 1, first is id 1 and these are
        // ids 2 to 10.
        val others = (4L downTo -4L).map { date -> context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("$date.jpg", "Camera", date).apply { put(MediaStore.Images.Media.DATA, File(context.cacheDir, "asset.jpg").absolutePath) }
        )!! }
        // second is date 4, id 2, the newest photo after first.
        val second = others.first()
        // Multiple(2, 9) means at least two picks and at most nine, which the inactive count
        // button and the refused tenth tap check below.
        val config = AssetPickerConfig("photo_collage", AssetType.PHOTO, SelectionType.Multiple(2, 9), false, false)
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        settle()

        // No camera cell: the first row starts with the two newest photos, the newest first. One photo can't
        // go on: the guide's count button is inactive.
        val root = activity.window.decorView
        tap(activity, 120f, 250f)
        // At 720 by 1280 px this point is (640, 1064), the guide's count button; with one photo
        // picked it starts nothing.
        tap(activity, root.width - 80f, root.height - 216f)
        assertNull(shadowOf(activity).nextStartedActivity)
        tap(activity, 360f, 250f)
        assertEquals(listOf(first, second), activity.getViewModel().selectedAssetsState.value.map { it.uri })
        // A second tap takes a photo out of the pick, a third puts it back last.
        tap(activity, 120f, 250f)
        tap(activity, 120f, 250f)
        // Unpicking first and picking it again moves it after second, so the pick list follows the
        // order of taps.
        assertEquals(listOf(second, first), activity.getViewModel().selectedAssetsState.value.map { it.uri })

        // The guide's count button at the bottom opens the collage on the picked photos.
        tap(activity, root.width - 80f, root.height - 216f)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("ixvelio.app.remove.screen.minebex.MineBexActivity", started.component!!.className)
        assertEquals(listOf(second, first), started.getParcelableArrayListExtra<Uri>("uris"))

        // Nine photos at most: seven more make nine, the tenth tile's tap is refused.
        for (id in 3..10) { textNode(activity, "asset_$id")!!.config[SemanticsActions.OnClick].action!!(); settle() }
        // others.drop(1).dropLast(1) is rows 3 to 9, dates 3 to -3, in the order they were picked.
        assertEquals(listOf(second, first) + others.drop(1).dropLast(1), activity.getViewModel().selectedAssetsState.value.map { it.uri })
    }
}
