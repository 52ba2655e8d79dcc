// Stand-in for androidx.paging:paging-compose (not served): LazyPagingItems and collectAsLazyPagingItems, paging done by paging-runtime's AsyncPagingDataDiffer.
package androidx.paging.compose

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Paged items for lazy lists: reading an item tells the pager it is shown, so the next pages load.
 * Every page change bumps a snapshot state, so composables reading the items recompose.
 */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {

    private var version by mutableIntStateOf(0)

    private val differ = AsyncPagingDataDiffer(
        object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        },
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { version++ }
            override fun onRemoved(position: Int, count: Int) { version++ }
            override fun onMoved(fromPosition: Int, toPosition: Int) { version++ }
            override fun onChanged(position: Int, count: Int, payload: Any?) { version++ }
        },
        Dispatchers.Main,
        Dispatchers.Default,
    )

    var loadState: CombinedLoadStates by mutableStateOf(
        CombinedLoadStates(
            LoadState.Loading,
            LoadState.NotLoading(false),
            LoadState.NotLoading(false),
            LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false)),
        )
    )
        private set

    val itemCount: Int
        get() {
            version
            return differ.itemCount
        }

    operator fun get(index: Int): T? {
        version
        return differ.getItem(index)
    }

    fun peek(index: Int): T? {
        version
        return differ.peek(index)
    }

    fun refresh() = differ.refresh()

    fun retry() = differ.retry()

    internal suspend fun collectPagingData() {
        flow.collectLatest { differ.submitData(it) }
    }

    internal suspend fun collectLoadState() {
        differ.loadStateFlow.collect { loadState = it }
    }
}

/**
 * The paging-compose version of this function takes an optional coroutine context to collect in;
 * this one takes none and collects in the LaunchedEffect's own scope.
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(items) { items.collectPagingData() }
    LaunchedEffect(items) { items.collectLoadState() }
    return items
}

/**
 * Key given to a placeholder (a not yet loaded item) at the index.
 */
data class PagingPlaceholderKey(private val index: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagingPlaceholderKey> = object : Parcelable.Creator<PagingPlaceholderKey> {
            override fun createFromParcel(parcel: Parcel) = PagingPlaceholderKey(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<PagingPlaceholderKey?>(size)
        }
    }
}
