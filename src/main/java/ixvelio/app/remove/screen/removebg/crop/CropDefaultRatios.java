package ixvelio.app.remove.screen.removebg.crop;

/**
 * The two crop choices that are not a fixed x:y pair: free (any shape; FREEFORM is the same
 * choice) and the image's own ratio.
 */
public final class CropDefaultRatios extends CropAspectRatio {
    public static final CropDefaultRatios FREE = new CropDefaultRatios("Free");
    public static final CropDefaultRatios FREEFORM = FREE;
    public static final CropDefaultRatios ORIGINAL = new CropDefaultRatios("Original");

    public final String name;

    private CropDefaultRatios(String name) {
        this.name = name;
    }

    public final String toString() {
        return this.name;
    }
}
