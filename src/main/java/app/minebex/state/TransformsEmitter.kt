/*
 * Flow collector block that emits a single empty transforms list.
 */
package app.minebex.state

import kotlinx.coroutines.flow.FlowCollector

internal val TransformsEmitter: suspend FlowCollector<List<CollageItemTransform>>.() -> Unit = {
    emit(kotlin.collections.emptyList())
}
