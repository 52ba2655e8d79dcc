/*
 * Draws either the remover setting title text or an outlined back arrow icon, chosen by a type
 * code fixed at construction. titleBar and backIcon are the two shared instances. The arrow is
 * assembled from path nodes the first time it is drawn.
 */
package app.ui.compose;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.Brush;

import androidx.compose.ui.res.StringResources_androidKt;

import material.IconComposables;
import app.ui.lambda.TextComposable;

import androidx.compose.runtime.Composer;


import ixvelio.app.remove.R;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;

public final class TopBarLambdas implements Function2 {
    public static final TopBarLambdas titleBar = new TopBarLambdas(0);
    public static final TopBarLambdas backIcon = new TopBarLambdas(1);

    @Override
    public Object invoke(Object o, Object o2) {
        switch (type) {
            case 0 -> {
                Composer composer = (Composer) o;
                // When the low two bits are 2 and the composer is skipping, no input has changed
                // and drawing is skipped; any other combination draws.
                if ((((Number) o2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Only the resource string and the composer vary here; every other text
                    // parameter is a zero, null or false constant.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.setting_label_remover, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Composer composer = (Composer) o;
                if ((((Number) o2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The vector is kept in a static field on JavaCompose, so every caller
                    // shares one instance once it has been built.
                    ImageVector arrowBack = JavaCompose.arrowBack;
                    // The back arrow vector is built once and cached
                    if (arrowBack == null) {
                        // All path coordinates below lie inside the 24 by 24 box given here.
                        ImageVector.Builder builder = JavaCompose.vectorBuilder("Outlined.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F);
                        int fillType = JavaCompose.nonZero;
                        Brush brush = JavaCompose.solid(graphics.ColorValue.black);
                        ArrayList list = new ArrayList<>(32);
                        // Traced point by point: start at 20,11, left to 7.83,11, up-right to
                        // 13.42,5.41, to 12,4, down-left to the tip at 4,12, down-right to 12,20,
                        // to 13.41,18.59, back to 7.83,13, right to 20,13, then up 2 to 20,11,
                        // where the outline closes.
                        list.add(new PathNode.MoveTo(20.0F, 11.0F));
                        list.add(new PathNode.HorizontalTo(7.83F));
                        list.add(new PathNode.RelativeLineTo(5.59F, -5.59F));
                        list.add(new PathNode.LineTo(12.0F, 4.0F));
                        list.add(new PathNode.RelativeLineTo(-8.0F, 8.0F));
                        list.add(new PathNode.RelativeLineTo(8.0F, 8.0F));
                        list.add(new PathNode.RelativeLineTo(1.41F, -1.41F));
                        list.add(new PathNode.LineTo(7.83F, 13.0F));
                        list.add(new PathNode.HorizontalTo(20.0F));
                        list.add(new PathNode.RelativeVerticalTo(-2.0F));
                        list.add(PathNode.Close.INSTANCE);
                        JavaCompose.addPath(builder, list, brush);
                        arrowBack = builder.build();
                        JavaCompose.arrowBack = arrowBack;
                    }
                    // Draws the vector whether it was just built or already stored.
                    JavaCompose.icon(arrowBack, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public final int type;

    public TopBarLambdas(int type) {
        this.type = type;
    }

}
