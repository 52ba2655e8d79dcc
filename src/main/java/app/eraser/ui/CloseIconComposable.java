/*
 * Composable body that draws the ic_close drawable as an icon, padded by 4, sized 20 and in the
 * white tint; both kind values render the identical icon, and the two shared instances are wrapped
 * by SelectionComposables and ToolbarComposables.
 */
package app.eraser.ui;

import ixvelio.app.remove.R;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import app.ui.compose.JavaCompose;
import material.IconComposables;

public final class CloseIconComposable implements kotlin.jvm.functions.Function2 {
	public static final CloseIconComposable INSTANCE = new CloseIconComposable(0);
	public static final CloseIconComposable ALT_INSTANCE = new CloseIconComposable(1);
	public final int kind;
	/** The close icon's tint, white over the popup's dark close circle (read from use). */
	static final long ICON_TINT = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFFFFF);

	public CloseIconComposable(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object composerObj, Object changed) {
		// Any kind other than 0 takes the default branch.
		switch (kind) {
			case 0:
				final Composer composer = (Composer) composerObj;
				// When the low two bits of the changed mask equal 2 (for example changed 6 gives 6
				// & 3 = 2) and the composer allows skipping, drawing is skipped and the group is
				// closed with skipToGroupEnd.
				if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
					return kotlin.Unit.INSTANCE;
				}

				IconComposables.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer, 6), null, JavaCompose.size(JavaCompose.padding(Modifier.Companion, 4), 20), ICON_TINT, composer, 3504, 0);
				return kotlin.Unit.INSTANCE;

			default:
				final Composer composer2 = (Composer) composerObj;
				if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
					composer2.skipToGroupEnd();
					return kotlin.Unit.INSTANCE;
				}

				IconComposables.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer2, 6), null, JavaCompose.size(JavaCompose.padding(Modifier.Companion, 4), 20), ICON_TINT, composer2, 3504, 0);
				return kotlin.Unit.INSTANCE;
		}
	}
}
