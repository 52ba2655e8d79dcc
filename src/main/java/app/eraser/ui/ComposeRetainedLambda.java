/*
 * Adapts two composables that take a pair of ActionCallbacks to a two-argument invocation:
 * caseIndex 0 calls ImageBoundsReader.PairedActions and any other value calls
 * AssetViewsKt.observeLifecycle, each with the stored callbacks in order and the changed mask with
 * bit 1 set, run through ArchTransformer.interleaveBits.
 */
package app.eraser.ui;

import asset.ui.AssetViewsKt;
import bounds.ImageBoundsReader;
import runtime.Composer;
import util.ArchTransformer;

public final class ComposeRetainedLambda implements callback.BrushSizeCallback {
	public final int caseIndex;
	public final callback.ActionCallback first;
	public final callback.ActionCallback second;
	public final int changedBits;

	public ComposeRetainedLambda(callback.ActionCallback first, callback.ActionCallback second, int changed, int caseIndex) {
		this.caseIndex = caseIndex;
		this.first = first;
		this.second = second;
		this.changedBits = changed;
	}

	@Override
	public final Object invoke(Object composerObj, Object changedObj) {
		switch (caseIndex) {
			case 0:
				Composer composer = (Composer) composerObj;
				((Integer) changedObj).intValue();
				ImageBoundsReader.PairedActions((callback.ActionCallback) first, (callback.ActionCallback) second, composer, ArchTransformer.interleaveBits(changedBits | 1));
				return lang.Unit.INSTANCE;

			default:
				Composer composer2 = (Composer) composerObj;
				((Integer) changedObj).intValue();
				AssetViewsKt.observeLifecycle((callback.ActionCallback) first, (callback.ActionCallback) second, composer2, ArchTransformer.interleaveBits(changedBits | 1));
				return lang.Unit.INSTANCE;
		}
	}
}
