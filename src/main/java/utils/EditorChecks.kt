package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.coroutines.AppBridge
import util.orFalse as orFalseOf

/** Whether the device has a network with internet access. */
fun isConnected(context: Context): Boolean {
    val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** Whether the user has premium. */
fun isPremium(): Boolean = AppBridge.isPremium()

/** Runs [block] each time this owner is started, cancelling it when stopped. */
fun androidx.lifecycle.LifecycleOwner.repeatOnStarted(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) = repeatOnStarted(this, block)

/** False for null. */
fun Boolean?.orFalse(): Boolean = orFalseOf()
