/*
 * Bundles the arguments of three composable calls into one Function2 object, so that a
 * recomposition can re-run the right call. Each constructor fixes variant and fills the shared
 * fields. invoke then branches on variant to call ItemContent, LazyLayoutPinnableItem or
 * AndroidView. ItemContent opens a restart group, emits the provider's item and registers a scope
 * that calls it again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package androidx.compose.foundation.lazy.layout

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda shared by several composables; [variant] selects which one is re-invoked.
 */
class LazyLayoutComposableLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructor used: 0 for item content, 1 for the pinnable item, and any other
     * value for AndroidView.
     */
    @JvmField val variant: Int
    /**
     * invoke casts this back to the type its constructor took, so variant and the owner's type
     * must always match.
     */
    @JvmField val owner: Any?
    @JvmField val arg0: Any?
    @JvmField val arg1: Int
    @JvmField val arg2: Any?
    @JvmField val size: Int

    constructor(
        owner: LazyLayoutItemProvider,
        arg0: Any?,
        arg1: Int,
        arg2: Any?,
        size: Int,
    ) : super(2) {
        variant = 0
        this.owner = owner
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.size = size
    }

    constructor(
        arg0: Any?,
        arg1: Int,
        owner: LazyLayoutPinnedItemList,
        arg2: ComposableLambda,
        size: Int,
    ) : super(2) {
        variant = 1
        this.arg0 = arg0
        this.arg1 = arg1
        this.owner = owner
        this.arg2 = arg2
        this.size = size
    }

    /**
     * Here the flags travel in arg1, while size holds the value passed as AndroidView's last
     * argument.
     */
    constructor(
        owner: Function1<*, *>,
        arg0: Modifier,
        arg2: Function1<*, *>,
        arg1: Int,
        size: Int,
    ) : super(2) {
        variant = 2
        this.owner = owner
        this.arg0 = arg0
        this.arg2 = arg2
        this.arg1 = arg1
        this.size = size
    }

    // The changed flags passed in are ignored; the captured ones are used instead.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedMask: Int) {
        // Each branch ORs 1 into its stored flags and passes the result through updateChangedFlags
        // before making the call.
        when (variant) {
            0 -> ItemContent(
                owner as LazyLayoutItemProvider,
                arg0,
                arg1,
                arg2,
                composer,
                updateChangedFlags(size or 0x01),
            )
            1 -> LazyLayoutPinnableItemKt.LazyLayoutPinnableItem(
                arg0,
                arg1,
                owner as LazyLayoutPinnedItemList,
                arg2 as (Composer, Int) -> Unit,
                composer,
                updateChangedFlags(size or 0x01),
            )
            else -> AndroidView_androidKt.AndroidView(
                owner as (Context) -> View,
                arg0 as Modifier,
                arg2 as (View) -> Unit,
                composer,
                updateChangedFlags(arg1 or 0x01),
                size,
            )
        }
    }
}

// The library's SkippableItem is private (only a synthetic accessor), so it is written here as
// the app's own: the provider's item at index under a restart group that re-runs it.
private fun ItemContent(itemProvider: LazyLayoutItemProvider, key: Any?, index: Int, itemKey: Any?, composer: Composer, changed: Int) {
    // This group must be closed by endRestartGroup below, on the composer it returns, within this
    // same call.
    val group = composer.startRestartGroup(1439843069)
    // itemKey!! throws if the stored key is null.
    itemProvider.Item(index, itemKey!!, group, 0)
    // When endRestartGroup returns a scope, the lambda re-enters ItemContent with the same
    // arguments and the new composer, ORing 1 into the flags.
    group.endRestartGroup()?.updateScope { c, _ -> ItemContent(itemProvider, key, index, itemKey, c, updateChangedFlags(changed or 1)) }
}
