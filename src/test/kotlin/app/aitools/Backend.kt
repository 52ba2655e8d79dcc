package app.aitools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.auth.ConnectivityMonitor
import app.network.auth.RemoveRepository
import app.network.auth.RemoveService
import app.network.auth.SettingsStore
import app.network.converter.GsonConverterFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The app's API on the backend stand-in, with a token fetched from it as the app does. */
fun backendApi(context: Context): ConnectivityMonitor {
    val base = context.getString(R.string.base_endpoint)
    val tokens = Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory(Gson())).build()
    val repository = RemoveRepository(Any(), context, SettingsStore(context), tokens.create(RemoveService::class.java))
    val future = Executors.newSingleThreadExecutor().submit(Callable { repository.refreshAccessToken() })
    while (!future.isDone) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    val token = future.get()!!.token()
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }.build()
    return Retrofit.Builder().client(client).baseUrl(base)
        .addConverterFactory(GsonConverterFactory(Gson())).build().create(ConnectivityMonitor::class.java)
}

/** Idles the main looper until the condition holds, at most 20 s, then asserts it. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}

/** Idles the main looper until the condition holds, at most about 5 s, without asserting it. */
fun idleUntil(condition: () -> Boolean) {
    for (i in 0 until 200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
}

/** A 40x30 JPEG, white with a red 10x8 block at (12, 9). */
fun photo(context: Context): File {
    val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.WHITE)
    for (y in 9 until 17) for (x in 12 until 22) bitmap.setPixel(x, y, Color.RED)
    return File(context.cacheDir, "photo.jpg").also { f ->
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }
}

/**
 * Puts [file] into MediaStore, taps home's [service] card and the photo's tile in the picker:
 * the intent the picker starts (null if none) and the photo's MediaStore URI.
 */
/** Puts [file] into MediaStore's Camera album, readable, with the picker's permissions granted: its URI. */
fun insertPhoto(context: Context, file: File): Uri {
    shadowOf(context as android.app.Application).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
    TestMediaStore.install()
    val inserted = context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        TestMediaStore.image(file.name, "Camera", 5).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
    )!!
    shadowOf(context.contentResolver).registerInputStreamSupplier(inserted) { file.inputStream() }
    return inserted
}

/** Lays [list] out 1080 wide and [height] high until [find] finds its view (null when none shows). */
fun laidOut(list: RecyclerView, height: Int = 1920, find: () -> View?): View? {
    var found: View? = null
    idleUntil {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
        found = find()
        found != null
    }
    return found
}

/** The first tile of a picker's gallery, laid out at a phone's size (null when none shows). */
fun firstTile(picker: Activity): View? =
    picker.requireViewById<RecyclerView>(R.id.rvGallery).let { gallery ->
        // By adapter position: a view the list is still animating out can come first among its children.
        laidOut(gallery) { (0 until (gallery.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { gallery.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.ivSnapImage) } }
    }

fun pickFromHome(context: Context, service: String, file: File): Pair<Intent?, Uri> {
    val inserted = insertPhoto(context, file)
    return pickOnHome(service) to inserted
}

/** Taps home's [service] card and the picker's first (newest) tile: the intent the picker starts (null if none). */
fun pickOnHome(service: String): Intent? {
    val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
    home.homeActions.handleServiceClick(service, null)
    val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    firstTile(picker)!!.performClick()
    var started: Intent? = null
    idleUntil { shadowOf(picker).nextStartedActivity?.also { started = it } != null }
    return started
}

/** After save: the main editor's intent, on the saved result (its "result_uri"), that the activity starts for a result. */
fun savedResult(activity: Activity): Intent {
    var saved: Intent? = null
    waitFor {
        while (saved == null) saved = (shadowOf(activity).nextStartedActivityForResult ?: break).intent.takeIf { it.component?.className == ixvelio.app.remove.screen.editor.MainEditorActivity::class.java.name }
        saved != null
    }
    return saved!!
}

/**
 * Sets a remote config value of the stand-in for this test; with null the key goes back to the shipped
 * default (res/xml/remote_config_defaults.xml), or to no value when none is shipped.
 */
@Suppress("UNCHECKED_CAST")
fun remoteConfig(key: String, value: String?) {
    // The app's first read loads the shipped defaults; it comes first so it can't replace the test's value.
    app.remove.scan.RemoteConfigManager.load()
    val field = FirebaseRemoteConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
    val values = field.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
    if (value != null) values[key] = value
    else {
        values.remove(key)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
