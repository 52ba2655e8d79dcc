package app.theme;

import collections.ArrayUtils;

import app.ui.lambda.LocalTypography;

import text.TextStyle;

import ixvelio.app.remove.R;

import va.AppContext;

import asset.ui.FontWeight;
import asset.ui.Font;
import asset.ui.FontFamily;

/**
 * Builds one shared LocalTypography from a single Inter font family; every style differs only in
 * size, weight, spacing and line height.
 */
public abstract class TypographyDefaults {
    public static final LocalTypography typography;

    static {
        // The light font appears twice in this list; the FontFamily is built from whatever list is
        // given here.
        Font[] fonts = {AppContext.font(R.font.inter_light, FontWeight.LIGHT), AppContext.font(R.font.inter_regular, FontWeight.REGULAR), AppContext.font(R.font.inter_light, FontWeight.LIGHT), AppContext.font(R.font.inter_medium, FontWeight.MEDIUM), AppContext.font(R.font.inter_bold, FontWeight.BOLD), AppContext.font(R.font.inter_semi_bold, FontWeight.SEMI_BOLD), AppContext.font(R.font.inter_extra_bold, FontWeight.EXTRA_BOLD), AppContext.font(R.font.inter_extra_light, FontWeight.EXTRA_LIGHT)};
        FontFamily fontFamily = new FontFamily(ArrayUtils.toList(fonts));
        long fontSize = com.bumptech.glide.d_2.n(57);
        long lineHeight = com.bumptech.glide.d_2.n(64);
        // Letter spacing is created with m for fractional values and with n for whole ones, so a
        // spacing like -0.25 must use m.
        long letterSpacing = com.bumptech.glide.d_2.m(-0.25d);
        FontWeight fontWeight = FontWeight.SEMI_BOLD;
        // Every style leaves color as 0L and passes the same trailing mask, so only the fields set
        // here override the defaults.
        TextStyle textStyle = new TextStyle(0L, fontSize, fontWeight, fontFamily, letterSpacing, 0, lineHeight, 16645977);
        TextStyle textStyle2 = new TextStyle(0L, com.bumptech.glide.d_2.n(45), fontWeight, fontFamily, com.bumptech.glide.d_2.n(0), 0, com.bumptech.glide.d_2.n(52), 16645977);
        TextStyle textStyle3 = new TextStyle(0L, com.bumptech.glide.d_2.n(36), fontWeight, fontFamily, com.bumptech.glide.d_2.n(0), 0, com.bumptech.glide.d_2.n(44), 16645977);
        TextStyle textStyle4 = new TextStyle(0L, com.bumptech.glide.d_2.n(32), fontWeight, fontFamily, com.bumptech.glide.d_2.n(0), 0, com.bumptech.glide.d_2.n(40), 16645977);
        TextStyle textStyle5 = new TextStyle(0L, com.bumptech.glide.d_2.n(28), fontWeight, fontFamily, com.bumptech.glide.d_2.n(0), 0, com.bumptech.glide.d_2.n(36), 16645977);
        TextStyle textStyle6 = new TextStyle(0L, com.bumptech.glide.d_2.n(24), fontWeight, fontFamily, com.bumptech.glide.d_2.n(0), 0, com.bumptech.glide.d_2.n(32), 16645977);
        // From this point on the larger headline styles stay semi-bold, while the smaller title
        // styles switch to bold and then to medium weight.
        FontWeight fontWeight2 = FontWeight.BOLD;
        TextStyle textStyle7 = new TextStyle(0L, com.bumptech.glide.d_2.n(20), fontWeight2, fontFamily, com.bumptech.glide.d_2.n(0), 0, com.bumptech.glide.d_2.n(28), 16645977);
        TextStyle textStyle8 = new TextStyle(0L, com.bumptech.glide.d_2.n(16), fontWeight2, fontFamily, com.bumptech.glide.d_2.m(0.1d), 0, com.bumptech.glide.d_2.n(24), 16645977);
        FontWeight fontWeight3 = FontWeight.MEDIUM;
        TextStyle textStyle9 = new TextStyle(0L, com.bumptech.glide.d_2.n(14), fontWeight3, fontFamily, com.bumptech.glide.d_2.m(0.1d), 0, com.bumptech.glide.d_2.n(20), 16645977);
        FontWeight fontWeight4 = FontWeight.REGULAR;
        TextStyle textStyle10 = new TextStyle(0L, com.bumptech.glide.d_2.n(16), fontWeight4, fontFamily, com.bumptech.glide.d_2.m(0.5d), 0, com.bumptech.glide.d_2.n(24), 16645977);
        TextStyle textStyle11 = new TextStyle(0L, com.bumptech.glide.d_2.n(14), fontWeight4, fontFamily, com.bumptech.glide.d_2.m(0.25d), 0, com.bumptech.glide.d_2.n(20), 16645977);
        TextStyle textStyle12 = new TextStyle(0L, com.bumptech.glide.d_2.n(12), fontWeight4, fontFamily, com.bumptech.glide.d_2.m(0.4d), 0, com.bumptech.glide.d_2.n(16), 16645977);
        TextStyle textStyle13 = new TextStyle(0L, com.bumptech.glide.d_2.n(14), fontWeight3, fontFamily, com.bumptech.glide.d_2.m(0.1d), 0, com.bumptech.glide.d_2.n(20), 16645977);
        TextStyle textStyle14 = new TextStyle(0L, com.bumptech.glide.d_2.n(12), fontWeight3, fontFamily, com.bumptech.glide.d_2.m(0.5d), 0, com.bumptech.glide.d_2.n(16), 16645977);
        // The position of each TextStyle in this constructor decides which typography slot it
        // fills, so reordering them moves sizes between roles; the fifteenth, 10-point medium
        // style is created inline.
        typography = new LocalTypography(textStyle, textStyle2, textStyle3, textStyle4, textStyle5, textStyle6, textStyle7, textStyle8, textStyle9, textStyle10, textStyle11, textStyle12, textStyle13, textStyle14, new TextStyle(0L, com.bumptech.glide.d_2.n(10), fontWeight3, fontFamily, com.bumptech.glide.d_2.n(0), 0, com.bumptech.glide.d_2.n(16), 16645977));
    }
}
