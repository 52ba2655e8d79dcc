/*
 * Builds one Material 3 Typography in a static initializer from a single Inter font family made of
 * eight weighted font resources. Its fifteen text styles run in the Typography constructor's
 * order, from displayLarge down to labelSmall, and differ only in size, weight, letter spacing and
 * line height.
 */
package app.theme;

import kotlin.collections.ArraysKt;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.TextUnitKt;

import ixvelio.app.remove.R;


import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;

public abstract class TypographyDefaults {
    public static final Typography typography;

    static {
        // Each font pairs a resource with a weight, so text at a given FontWeight uses the
        // matching file from the family.
        Font[] fonts = {TypeScale.font(R.font.inter_light, FontWeight.Companion.getLight()), TypeScale.font(R.font.inter_regular, FontWeight.Companion.getNormal()), TypeScale.font(R.font.inter_light, FontWeight.Companion.getLight()), TypeScale.font(R.font.inter_medium, FontWeight.Companion.getMedium()), TypeScale.font(R.font.inter_bold, FontWeight.Companion.getBold()), TypeScale.font(R.font.inter_semi_bold, FontWeight.Companion.getSemiBold()), TypeScale.font(R.font.inter_extra_bold, FontWeight.Companion.getExtraBold()), TypeScale.font(R.font.inter_extra_light, FontWeight.Companion.getExtraLight())};
        FontFamily fontFamily = FontFamilyKt.FontFamily(ArraysKt.toList(fonts));
        // displayLarge is semi-bold 57sp text on a 64sp line with -0.25sp tracking.
        long fontSize = TextUnitKt.getSp(57);
        long lineHeight = TextUnitKt.getSp(64);
        long letterSpacing = TextUnitKt.getSp(-0.25d);
        FontWeight fontWeight = FontWeight.Companion.getSemiBold();
        TextStyle textStyle = TypeScale.style(0L, fontSize, fontWeight, fontFamily, letterSpacing, 0, lineHeight, 16645977);
        // The next five styles, from 45 down to 24sp, stay semi-bold with no tracking, and each
        // line is 7 or 8sp taller than its text.
        TextStyle textStyle2 = TypeScale.style(0L, TextUnitKt.getSp(45), fontWeight, fontFamily, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(52), 16645977);
        TextStyle textStyle3 = TypeScale.style(0L, TextUnitKt.getSp(36), fontWeight, fontFamily, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(44), 16645977);
        TextStyle textStyle4 = TypeScale.style(0L, TextUnitKt.getSp(32), fontWeight, fontFamily, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(40), 16645977);
        TextStyle textStyle5 = TypeScale.style(0L, TextUnitKt.getSp(28), fontWeight, fontFamily, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(36), 16645977);
        TextStyle textStyle6 = TypeScale.style(0L, TextUnitKt.getSp(24), fontWeight, fontFamily, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(32), 16645977);
        FontWeight fontWeight2 = FontWeight.Companion.getBold();
        // Title styles switch to bold: titleLarge is 20/28sp and titleMedium 16/24sp with 0.1sp
        // tracking, while titleSmall drops to medium weight.
        TextStyle textStyle7 = TypeScale.style(0L, TextUnitKt.getSp(20), fontWeight2, fontFamily, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(28), 16645977);
        TextStyle textStyle8 = TypeScale.style(0L, TextUnitKt.getSp(16), fontWeight2, fontFamily, TextUnitKt.getSp(0.1d), 0, TextUnitKt.getSp(24), 16645977);
        FontWeight fontWeight3 = FontWeight.Companion.getMedium();
        TextStyle textStyle9 = TypeScale.style(0L, TextUnitKt.getSp(14), fontWeight3, fontFamily, TextUnitKt.getSp(0.1d), 0, TextUnitKt.getSp(20), 16645977);
        FontWeight fontWeight4 = FontWeight.Companion.getNormal();
        // Body styles use normal weight at 16/24, 14/20 and 12/16sp, with 0.5, 0.25 and 0.4sp
        // tracking.
        TextStyle textStyle10 = TypeScale.style(0L, TextUnitKt.getSp(16), fontWeight4, fontFamily, TextUnitKt.getSp(0.5d), 0, TextUnitKt.getSp(24), 16645977);
        TextStyle textStyle11 = TypeScale.style(0L, TextUnitKt.getSp(14), fontWeight4, fontFamily, TextUnitKt.getSp(0.25d), 0, TextUnitKt.getSp(20), 16645977);
        TextStyle textStyle12 = TypeScale.style(0L, TextUnitKt.getSp(12), fontWeight4, fontFamily, TextUnitKt.getSp(0.4d), 0, TextUnitKt.getSp(16), 16645977);
        // Label styles use medium weight: labelLarge repeats titleSmall's 14/20sp and 0.1sp,
        // labelMedium is 12/16sp with 0.5sp, and labelSmall, built inline as the last argument, is
        // 10/16sp with no tracking.
        TextStyle textStyle13 = TypeScale.style(0L, TextUnitKt.getSp(14), fontWeight3, fontFamily, TextUnitKt.getSp(0.1d), 0, TextUnitKt.getSp(20), 16645977);
        TextStyle textStyle14 = TypeScale.style(0L, TextUnitKt.getSp(12), fontWeight3, fontFamily, TextUnitKt.getSp(0.5d), 0, TextUnitKt.getSp(16), 16645977);
        typography = new Typography(textStyle, textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7, textStyle8, textStyle9, textStyle10, textStyle11, textStyle12, textStyle13, textStyle14, TypeScale.style(0L, TextUnitKt.getSp(10), fontWeight3, fontFamily, TextUnitKt.getSp(0), 0, TextUnitKt.getSp(16), 16645977));
    }
}
