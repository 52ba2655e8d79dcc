package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (not part of the test suite; run it with `mvn -B -o test -Dtest=StartApp`):
 * starts the manifest's launcher activity, lets it settle, follows each activity it starts,
 * taps through the first-launch onboarding (first tool, Continue through the walkthrough), prints each activity reached and
 * writes target/start-screen.png of the last one (home).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The main editor's canvas needs OpenGL ES 2.0, as the phones the app runs on have.
        ixvelio.app.remove.screen.editor.supportGlEs2()
        // The backend stand-in that R.string.base_endpoint points at.
        standin.backend.BackendServer.start()
        // The Play Store's billing service stand-in, which the plans are loaded from.
        standin.billing.installPlayBilling(app)
        println("START application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        var current: Activity? = null
        var steps = 0
        while (intent != null && steps < 8) {
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val type = try {
                Class.forName(name) as Class<out Activity>
            } catch (e: ClassNotFoundException) {
                println("START activity not in the build: $name")
                break
            }
            current = Robolectric.buildActivity(type, intent).setup().get()
            println("START activity reached: $name")
            settle()
            // First launch: the onboarding survey's first tool, then Continue through the walkthrough's
            // three steps, open home.
            if (current is ixvelio.app.remove.screen.onboarding.OnboardingActivity) {
                val root = current.window.decorView
                tap(root, 360f, 190f)
                repeat(3) { tap(root, 360f, root.height - 80f) }
            }
            intent = shadowOf(app).nextStartedActivity ?: shadowOf(current).nextStartedActivity
            steps++
        }
        val last = current ?: error("no activity reached: the launcher activity is not in the build")
        val view = last.window.decorView
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/start-screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START screen of ${last.javaClass.name} written to ${out.absolutePath}")
    }

    private fun tap(view: android.view.View, x: Float, y: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Runs the main looper for a few seconds of clock time, letting background work post back. */
    private fun settle() {
        repeat(30) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }
}
