package app.eraser.ui;

import ixvelio.app.remove.R;

import material.IconView;
import runtime.Composer;

/**
 * Two instances render the same close icon, a 20-unit element with 4-unit padding. The kinds only
 * differ in which composable holder uses them.
 */
public final class CloseIconComposable implements callback.BrushSizeCallback {
	public static final CloseIconComposable INSTANCE = new CloseIconComposable(0);
	public static final CloseIconComposable ALT_INSTANCE = new CloseIconComposable(1);
	public final int kind;

	public CloseIconComposable(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object composerObj, Object changed) {
		switch (kind) {
			case 0:
				final Composer composer = (Composer) composerObj;
				// When the low two bits of changed equal 2, nothing changed; if the composer
				// allows skipping, the group is skipped and nothing is drawn.
				if ((((Number) changed).intValue() & 3) == 2 && composer.canSkip()) {
					composer.skipGroup();
					return lang.Unit.INSTANCE;
				}

				// The values 6 and 3504 are change flags passed through to the callees unchanged.
				IconView.Render(resources.ClickUtils.painter(R.drawable.ic_close, composer, 6), null, androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.c_2.g(modifier.EmptyModifier.INSTANCE, 4), 20), graphics.ColorValue.ICON_TINT, composer, 3504, 0);
				return lang.Unit.INSTANCE;

			default:
				final Composer composer2 = (Composer) composerObj;
				if ((((Number) changed).intValue() & 3) == 2 && composer2.canSkip()) {
					composer2.skipGroup();
					return lang.Unit.INSTANCE;
				}

				IconView.Render(resources.ClickUtils.painter(R.drawable.ic_close, composer2, 6), null, androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.c_2.g(modifier.EmptyModifier.INSTANCE, 4), 20), graphics.ColorValue.ICON_TINT, composer2, 3504, 0);
				return lang.Unit.INSTANCE;
		}
	}
}
