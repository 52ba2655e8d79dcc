package compose.ripple;

import androidx.compose.runtime.Composer;

/**
 * The ripple theme that a0_2.a provides (material-ripple's RippleTheme): the default ripple colour
 * (a packed Color) and the ripple alpha, read in composition as f_2 reads them.
 */
public interface y_2 {
    long a(Composer composer);

    RippleAlpha b(Composer composer);
}
