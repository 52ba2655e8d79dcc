/*
 * Creates one of three objects for the video picker activity, chosen by kind. 0 gives a
 * VideoPickerController built from the intent's service extra (empty when absent), 1 gives an
 * AlbumPickerController reporting to the activity, and any other value gives a
 * VideoPickerLauncher. Each call returns a new instance typed as Any.
 */
package ixvelio.app.remove.screen.video.picker

class VideoPickerFactory(
    private val activity: VideoPickerActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val stringExtra = activity.intent.getStringExtra("service")
                val service = stringExtra ?: ""
                val applicationContext = activity.applicationContext
                VideoPickerController(service, applicationContext, activity)
            }
            1 -> {
                val controller = AlbumPickerController()
                controller.listener = activity
                controller
            }
            else -> VideoPickerLauncher(activity)
        }
    }
}
