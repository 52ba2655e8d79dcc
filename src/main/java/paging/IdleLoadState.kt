package paging

import androidx.paging.LoadState

/**
 * The load state a fresh load-state holder starts with (UnlockProBannerBinding's no-argument
 * constructor): not loading, end of pagination not reached, as paging's own collection starts.
 */
object IdleLoadState {
    @JvmField
    val DEFAULT: LoadState = LoadState.NotLoading(false)
}
