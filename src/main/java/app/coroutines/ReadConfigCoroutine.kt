/*
 * Takes the first snapshot of the DensityUtils data flow for the current context and returns
 * AppBridge.orDefault of its entry under prefKeyOne.
 */
package app.coroutines

import app.delayed.DensityUtils
import va.AppContext
import kotlinx.coroutines.flow.first
import ixvelio.app.remove.IxveLioApplication

suspend fun readConfigCoroutine(): Boolean? {
    IxveLioApplication.instance
    val prefs = DensityUtils.forContext(AppContext.current()).data.first()
    return AppBridge.orDefault(prefs[AppBridge.prefKeyOne])
}
