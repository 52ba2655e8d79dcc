/*
 * Keeps the selected category in step with the user's scrolling: type 0 serves a BaseListFragment
 * with a grid, and any other type serves a TemplateListFragment with a staggered grid. Each owner
 * has a flag that onScrolled checks and that onScrollStateChanged sets back to true when scrolling
 * goes idle, so clearing it keeps scrolls started by code out. A new position cancels the owner's
 * previous job before launching the next, so only the latest update to screenMode completes.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screens.BaseFragment
import ixvelio.app.remove.melvovan.screen.home.list.ScrollCategoryJob
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment

class GraphicScrollListener(private val owner: BaseFragment, private val type: Int) : RecyclerView.OnScrollListener() {

    /**
     * Last position acted on, shared by both types; -1 makes the first visible position always
     * trigger an update.
     */
    private var lastLoadedCategoryPosition: Int = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(type){
            0 -> {
                owner as BaseListFragment
                if (!owner.userScrolled) return

                val layoutManager = owner.recyclerView().layoutManager as? GridLayoutManager ?: return
                // Scrolling down uses the last fully visible item, while scrolling up or a zero dy
                // uses the first.
                val position = when {
                    dy > 0 -> layoutManager.findLastCompletelyVisibleItemPosition()
                    else -> layoutManager.findFirstCompletelyVisibleItemPosition()
                }
                // NO_POSITION comes back when no item is completely visible.
                if (position == RecyclerView.NO_POSITION) return

                if (lastLoadedCategoryPosition != position) {
                    lastLoadedCategoryPosition = position
                    owner.scrollJob?.cancel()
                    owner.scrollJob = owner.lifecycleScope.launch {
                        // The visible grid position is used directly as an index into
                        // categoryController's items.
                        val hmCategory = owner.categoryController().items[position].id
                        owner.layoutService.screenMode.update {
                            it.item.copy(graphicCategory = hmCategory)
                        }
                    }
                }
            }

            else -> {
                owner as TemplateListFragment
                if (!owner.scrollPending) return

                val layoutManager = owner.binding.rcvList.layoutManager as? StaggeredGridLayoutManager ?: return
                val position = when {
                    // A staggered grid reports one position per span; the last entry is used, and
                    // an empty array ends the call.
                    dy > 0 -> layoutManager.findLastCompletelyVisibleItemPositions(null).lastOrNull() ?: return
                    else -> layoutManager.findFirstCompletelyVisibleItemPositions(null).lastOrNull() ?: return
                }

                if (lastLoadedCategoryPosition != position) {
                    lastLoadedCategoryPosition = position
                    owner.loadJob?.cancel()
                    // This update runs on Dispatchers.IO and replaces screenMode's value with a
                    // ScrollCategoryJob built from the owner and position.
                    owner.loadJob = owner.lifecycleScope.launch(Dispatchers.IO) {
                        owner.layoutService.screenMode.update {
                            ScrollCategoryJob(
                                owner,
                                position
                            )
                        }
                    }
                }
            }
        }

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when(type){
            0 -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (owner as BaseListFragment).userScrolled = true
                }
            }
            else -> {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (owner as TemplateListFragment).scrollPending = true
                }
            }
        }
    }
}
