package app.editor

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.isConnected

/** The editor's view of the network: whether a connection with internet access is up. */
class NetworkStatusMonitor(private val context: Context) {
    /** Asks the connectivity service on IO; true when online. */
    suspend fun awaitStatus(): Boolean = withContext(Dispatchers.IO) { isConnected(context) }
}
