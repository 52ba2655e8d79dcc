package app.remove.scan

import app.network.auth.ConnectivityMonitor

/**
 * The backend the editor reads its LUT list from.
 */
class RemoteDataSource(val api: ConnectivityMonitor)
