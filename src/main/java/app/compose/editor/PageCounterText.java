package app.compose.editor;

import app.remove.gesture.AppColors;

import app.ui.lambda.p4;
import app.ui.lambda.w4_2;
import app.ui.lambda.x4_2;

import app.dialog.binding.Album;

import app.painting.PickerUiState;

/**
 * Draws "current/total" page text; type 0 reads editor state, others picker state.
 */
public final class PageCounterText implements wn.p_2 {
    public final int type;
    public final f0.d_2 pagerState;
    public final z7.b_2 pages;
    public final w0.w0_2 pageState;

    public PageCounterText(f0.d_2 pagerState, z7.b_2 pages, w0.w0_2 pageState, int i) {
        this.type = i;
        this.pagerState = pagerState;
        this.pages = pages;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.o_2 composer;
        w0.o_2 composer2;
        int i = this.type;
        composer = (w0.o_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        w0.w0_2 mutableState = this.pageState;
        f0.d_2 pagerState = this.pagerState;
        switch (i) {
            case 0:
                composer2 = composer;
                // Skips drawing only when the change flags show nothing changed and the composer
                // allows skipping.
                if ((iIntValue & 3) != 2 || !composer2.x()) {
                    // Pager index is zero-based; shown one-based.
                    int currentPage = pagerState.j() + 1;
                    Album album = ((EditorUiState) mutableState.getValue()).selectedAlbum;
                    // Shows the album name after the slash when one is selected, otherwise the
                    // page count.
                    p4.b(currentPage + "/" + (album != null ? album.name : this.pages.d()), null, AppColors.textColor, 0L, null, v2.z_2.d, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((w4_2) composer2.k(x4_2.a)).h, composer2, 196992, 0, 65498);
                    return jn.c0_2.a;
                }
                composer2.L();
                return jn.c0_2.a;
            default:
                composer2 = composer;
                if ((iIntValue & 3) != 2 || !composer2.x()) {
                    int currentPage2 = pagerState.j() + 1;
                    Album album2 = ((PickerUiState) mutableState.getValue()).selectedAlbum;
                    p4.b(currentPage2 + "/" + (album2 != null ? album2.name : this.pages.d()), null, AppColors.textColor, 0L, null, v2.z_2.d, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((w4_2) composer2.k(x4_2.a)).h, composer2, 196992, 0, 65498);
                    return jn.c0_2.a;
                }
                composer2.L();
                return jn.c0_2.a;
        }
    }
}
