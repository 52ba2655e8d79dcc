package ixvelio.app.remove.screen.removebg.crop

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

private const val START_ID = 1
private const val CROP_ID = 2

/**
 * Opens the crop step over the screen in container: a navigation host whose graph leads from an
 * empty start to CropImageFragment on the image and mask at these paths. When the step pops back
 * (cropped or cancelled), the host goes away.
 */
fun FragmentActivity.openCropStep(container: Int, bitmapPath: String, maskPath: String): NavHostFragment {
    val host = NavHostFragment()
    supportFragmentManager.beginTransaction().add(container, host).setPrimaryNavigationFragment(host).commitNow()
    val navController = host.navController
    val fragments = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
    val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
    graph.addDestination(FragmentNavigator.Destination(fragments).apply { id = START_ID; setClassName(Fragment::class.java.name) })
    graph.addDestination(FragmentNavigator.Destination(fragments).apply { id = CROP_ID; setClassName(CropImageFragment::class.java.name) })
    graph.setStartDestination(START_ID)
    navController.graph = graph
    navController.navigate(CROP_ID, bundleOf("bitmapPath" to bitmapPath, "maskPath" to maskPath))
    navController.addOnDestinationChangedListener { _, destination, _ ->
        if (destination.id == START_ID) {
            Handler(Looper.getMainLooper()).post {
                if (!supportFragmentManager.isStateSaved) supportFragmentManager.beginTransaction().remove(host).commit()
            }
        }
    }
    return host
}
