/*
 * Renders a "current/total" page counter as composable content. current is the pager's zero-based
 * page plus one. total is the selected album's count, or the number of loaded paging items when no
 * album is selected. Both type codes build identical text and differ only in which UiState class
 * the state value is cast to.
 */
package app.compose.editor;

import app.remove.gesture.AppColors;

import app.ui.lambda.TextComposable;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;

import app.dialog.binding.Album;

import app.painting.PickerUiState;

public final class PageCounterText implements kotlin.jvm.functions.Function2 {
    public final int type;
    public final androidx.compose.foundation.pager.PagerState pagerState;
    public final androidx.paging.compose.LazyPagingItems pages;
    public final androidx.compose.runtime.MutableState pageState;

    public PageCounterText(androidx.compose.foundation.pager.PagerState pagerState, androidx.paging.compose.LazyPagingItems pages, androidx.compose.runtime.MutableState pageState, int i) {
        this.type = i;
        this.pagerState = pagerState;
        this.pages = pages;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer;
        androidx.compose.runtime.Composer composer2;
        int i = this.type;
        composer = (androidx.compose.runtime.Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        androidx.compose.runtime.MutableState mutableState = this.pageState;
        androidx.compose.foundation.pager.PagerState pagerState = this.pagerState;
        switch (i) {
            case 0:
                composer2 = composer;
                // Follows the Compose skipping convention: when the changed bits say nothing
                // changed and the composer is skipping, the group is skipped instead of redrawn.
                if ((iIntValue & 3) != 2 || !composer2.getSkipping()) {
                    // On page index 0 with a selected album of 12 items, the text reads "1/12".
                    int currentPage = pagerState.getCurrentPage() + 1;
                    Album album = ((UiState) mutableState.getValue()).getSelectedAlbum();
                    // Shows the album's item count after the slash when one is selected, otherwise
                    // the page count.
                    TextComposable.text(currentPage + "/" + (album != null ? album.getCount() : this.pages.getItemCount()), null, AppColors.textColor, 0L, null, androidx.compose.ui.text.font.FontWeight.Companion.getW700(), null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer2.consume(TypographyKt.getLocalTypography())).getTitleMedium(), composer2, 196992, 0, 65498);
                    return kotlin.Unit.INSTANCE;
                }
                composer2.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            default:
                composer2 = composer;
                if ((iIntValue & 3) != 2 || !composer2.getSkipping()) {
                    int currentPage2 = pagerState.getCurrentPage() + 1;
                    // The default code reads the selected album from the painting screen's
                    // UiState; the state must hold that type for this code.
                    Album album2 = ((app.painting.UiState) mutableState.getValue()).getSelectedAlbum();
                    // The remaining arguments fix the text colour, a bold W700 weight and the
                    // theme's titleMedium style.
                    TextComposable.text(currentPage2 + "/" + (album2 != null ? album2.getCount() : this.pages.getItemCount()), null, AppColors.textColor, 0L, null, androidx.compose.ui.text.font.FontWeight.Companion.getW700(), null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer2.consume(TypographyKt.getLocalTypography())).getTitleMedium(), composer2, 196992, 0, 65498);
                    return kotlin.Unit.INSTANCE;
                }
                composer2.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
        }
    }
}
