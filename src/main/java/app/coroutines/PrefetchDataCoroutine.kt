/*
 * Returns the first emission of OffsetFlow, built with argument 1 over the DensityUtils data flow
 * for the current context, cast to Boolean?.
 */
package app.coroutines

import app.delayed.DensityUtils
import va.AppContext
import kotlinx.coroutines.flow.first
import ixvelio.app.remove.IxveLioApplication
import flow.OffsetFlow

suspend fun prefetchDataCoroutine(): Boolean? {
    IxveLioApplication.instance
    val data = DensityUtils.forContext(AppContext.current()).data
    return OffsetFlow(data, 1).first() as Boolean?
}
