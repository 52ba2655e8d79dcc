// Stand-in for com.airbnb.android:epoxy-paging3 (not served): PagingDataEpoxyController, paging done by paging-runtime's AsyncPagingDataDiffer.
package com.airbnb.epoxy.paging3

import android.annotation.SuppressLint
import android.os.Handler
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import kotlinx.coroutines.Dispatchers

/**
 * An EpoxyController whose models come from paged data: each item of the submitted PagingData
 * becomes a model through buildItemModel, and every page change rebuilds the models.
 */
abstract class PagingDataEpoxyController<T : Any>(
    modelBuildingHandler: Handler = EpoxyController.defaultModelBuildingHandler,
    diffingHandler: Handler = EpoxyController.defaultDiffingHandler,
    itemDiffCallback: DiffUtil.ItemCallback<T> = defaultItemDiffCallback(),
) : EpoxyController(modelBuildingHandler, diffingHandler) {

    private val differ = AsyncPagingDataDiffer(
        itemDiffCallback,
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = requestModelBuild()
            override fun onRemoved(position: Int, count: Int) = requestModelBuild()
            override fun onMoved(fromPosition: Int, toPosition: Int) = requestModelBuild()
            override fun onChanged(position: Int, count: Int, payload: Any?) = requestModelBuild()
        },
        Dispatchers.Main,
        Dispatchers.Default,
    )

    /**
     * epoxy-paging3 caches built models, rebuilds only the changed positions and signals loads as
     * models are bound; here every pass builds all models anew from every position.
     */
    final override fun buildModels() {
        // getItem tells the pager which positions are shown, so further pages load as models are built.
        addModels((0 until differ.itemCount).map { buildItemModel(it, differ.getItem(it)) })
    }

    open fun addModels(models: List<EpoxyModel<*>>) {
        super.add(models)
    }

    abstract fun buildItemModel(currentPosition: Int, item: T?): EpoxyModel<*>

    open suspend fun submitData(pagingData: PagingData<T>) {
        differ.submitData(pagingData)
    }

    fun refresh() = differ.refresh()

    fun retry() = differ.retry()

    fun snapshot(): List<T?> = differ.snapshot()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = differ.addLoadStateListener(listener)

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) = differ.removeLoadStateListener(listener)

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> defaultItemDiffCallback(): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        }
    }
}
