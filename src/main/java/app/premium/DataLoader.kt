/*
 * Gives ConnectivityMonitor a suspending shorthand that just calls and returns refresh().
 */
package app.premium

import app.network.auth.ConnectivityMonitor

suspend fun ConnectivityMonitor.dataLoader() = refresh()
