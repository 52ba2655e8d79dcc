/*
 * Case 0 streams an album's photos into the collector, and case 1 streams the album's media of the
 * picker's configured type. Case 2 wraps incoming paging data with the owner before emitting it.
 * Case 3 builds the next paging generation from the previous one: it picks a paging state, derives
 * a refresh key, cancels the old generation's jobs and creates a new snapshot. Any other caseId
 * turns a generation into paging data for the collector.
 */
package app.compose.editor

import app.dialog.binding.Album
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import media.MediaType
import picker.MediaPickerViewModel
import y7.g2_2
import y7.i2_2
import y7.t2_2

/*
 * Several suspend lambdas sharing one class, selected by caseId.
 * Cases 0, 1, 2 and 4 receive a collector and an upstream value and emit into the collector;
 * case 3 turns the previous paging generation into a new one.
 */
class PagingRefreshContinuation(
    private val caseId: Int,
    private val owner: Any?,
) : suspend (Any?, Any?) -> Any? {

    /**
     * This constructor always selects case 3, with the page fetcher as owner.
     */
    constructor(pageFetcher: y7.c1_2) : this(3, pageFetcher)

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        return when (caseId) {
            0 -> {
                val collector = first as FlowCollector<Any?>
                val album = second as Album
                val viewModel = owner as ImagePickerViewModel
                // Case 0 always requests photos only, whatever the album holds.
                collector.emitAll(viewModel.mediaRepository.observeMedia(album.id, MediaType.PHOTO))
                Unit
            }
            1 -> {
                val collector = first as FlowCollector<Any?>
                val album = second as Album
                val viewModel = owner as MediaPickerViewModel
                // The media type comes from the picker config, unlike case 0's fixed photo type.
                collector.emitAll(viewModel.mediaRepository.observeMedia(album.id, viewModel.pickerConfig().mediaType))
                Unit
            }
            2 -> {
                val collector = first as FlowCollector<Any?>
                val pagingData = second as i2_2
                // The owner is paired with each paging data value before it is emitted.
                collector.emit(y7.o0_2(owner as f5.a_2, pagingData))
                Unit
            }
            3 -> {
                val pageFetcher = owner as y7.c1_2
                val previousGeneration = first as y7.x0_2?
                val pagingSource = y7.c1_2.a(pageFetcher, previousGeneration?.a?.b)
                // On the first generation there is no previous snapshot, so the state starts as
                // null.
                var pagingState: t2_2? = if (previousGeneration == null) null else previousGeneration.a.e()
                // Use the previous generation's state if the current one has no pages loaded
                val pages = pagingState?.a as Collection<*>?
                if ((pages == null || pages.isEmpty()) && previousGeneration != null) {
                    val cachedState = previousGeneration.b
                    if (cachedState != null && !(cachedState.a as Collection<*>).isEmpty()) {
                        pagingState = cachedState
                    }
                }
                // Use the previous generation's state if the current one has no anchor position
                if (pagingState?.b == null && previousGeneration != null && previousGeneration.b?.b != null) {
                    pagingState = previousGeneration.b
                }
                val refreshKey: Any?
                if (pagingState == null) {
                    // With no usable state at all, for example on the first generation, the
                    // fetcher's initial key b is used.
                    refreshKey = pageFetcher.b
                } else {
                    var key: Int? = null
                    val anchorPosition = pagingState.b
                    // For example, if the page closest to the anchor has previous key 4, the
                    // refresh key is 5. If it has no previous key but a next key of 6, the refresh
                    // key is also 5.
                    if (anchorPosition != null) {
                        // Key of the page closest to the anchor: one after its previous key, else one before its next key
                        key = pagingState.a(anchorPosition)?.b?.plus(1)
                            ?: pagingState.a(anchorPosition)?.c?.minus(1)
                    }
                    // This key stays null when there is no anchor or when the nearest page has
                    // neither key.
                    refreshKey = key
                    val logger = y7.b0_2.b
                    // A message is logged only when a logger exists and it reports level 3 as
                    // enabled.
                    if (logger != null && logger.i(3)) {
                        logger.h(3, "Refresh key $refreshKey returned from PagingSource $pagingSource")
                    }
                }
                // Both of the previous generation's jobs are cancelled before the new snapshot is
                // built, so the old generation's work is stopped.
                previousGeneration?.a?.j?.cancel(null)
                previousGeneration?.c?.cancel(null)
                val snapshot = y7.x1_2(
                    refreshKey,
                    pagingSource,
                    pageFetcher.c,
                    pageFetcher.e.b as cv.w0_2,
                    pagingState,
                    fr.l_2(0, pageFetcher, y7.c1_2::class.java, "refresh", "refresh()V", 0, 21),
                )
                // The new generation keeps the chosen state as its fallback state and gets a fresh
                // Job, which the next refresh cancels.
                y7.x0_2(snapshot, pagingState, Job())
            }
            else -> {
                val collector = first as FlowCollector<Any?>
                val generation = second as y7.x0_2
                val pageFetcher = owner as y7.c1_2
                // The emitted flow is derived from the new snapshot's k.
                val flow = pt.x_2(generation.a.k, y7.z0_2(2, null), 2)
                val uiReceiver = vt.x0_2()
                // The UI receiver is bound to the fetcher and to the fetcher's e.
                uiReceiver.b = pageFetcher
                uiReceiver.a = pageFetcher.e
                val hintReceiver = vt.k1_2(generation.a, 7)
                // The paging data bundles the flow, both receivers and g2_2.d.
                collector.emit(i2_2(flow, uiReceiver, hintReceiver, g2_2.d))
                Unit
            }
        }
    }
}
