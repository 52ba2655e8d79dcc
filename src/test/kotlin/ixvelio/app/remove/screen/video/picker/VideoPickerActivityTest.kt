/*
 * Drives the video picker from a gallery tap to its two outcomes. With a NEXT_INTENT extra, the
 * picker starts that screen on the picked video; without one, it finishes and returns the video as
 * its result. Both tests share pickTheVideo, which seeds TestMediaStore with one video, grants the
 * picker's required permissions, taps the first tile and returns the inserted Uri for comparison.
 */
package ixvelio.app.remove.screen.video.picker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPickerActivityTest {

    /** Opens the picker on one inserted video and taps its tile. */
    private fun pickTheVideo(next: Intent?): Pair<VideoPickerActivity, android.net.Uri> {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        val inserted = context.contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.video("clip.mp4", "Movies")
        )!!
        // Grants exactly the permissions VideoPickerLauncher reports as required, so the picker
        // can read the inserted video.
        shadowOf(context).grantPermissions(*VideoPickerLauncher.requiredPermissions().toTypedArray())
        val intent = Intent(context, VideoPickerActivity::class.java).putExtra("service", "enhance_video")
        if (next != null) intent.putExtra("NEXT_INTENT", next)
        // setup() takes the activity through create, start and resume, so the gallery exists
        // before the tile is looked up.
        val activity = Robolectric.buildActivity(VideoPickerActivity::class.java, intent).setup().get()

        val tile = app.aitools.firstTile(activity)
        assertNotNull("the gallery lists the inserted video", tile)
        // The tile drops taps within 500 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tile!!.performClick()
        // Runs the click's posted work, so the start or finish is recorded before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to inserted
    }

    @Test
    fun pickingAListedVideoOpensTheVideoEnhancerOnIt() {
        val context = RuntimeEnvironment.getApplication()
        val (activity, video) = pickTheVideo(Intent(context, VideoEnhancerEditorActivity::class.java))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoEnhancerEditorActivity::class.java.name, started.component!!.className)
        // The next screen receives the picked video as its data, the same Uri the insert returned.
        assertEquals(video, started.data)
    }

    @Test
    fun withoutANextScreenThePickedVideoGoesBackToTheCaller() {
        val (activity, video) = pickTheVideo(null)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(video, shadowOf(activity).resultIntent.data)
        // The default here is true, so this passes only if the result carries the flag set to
        // false.
        assertEquals(false, shadowOf(activity).resultIntent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true))
    }
}
