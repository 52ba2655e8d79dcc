package theme;

/**
 * Text colours of the sign-in screens, as Compose packs a colour: the ARGB value in the high 32 bits.
 */
public final class TextStyles {
    private TextStyles() {
    }

    /** The grey of an empty input's hint. */
    public static final long inputHint = 0xFF9E9E9EL << 32;
}
