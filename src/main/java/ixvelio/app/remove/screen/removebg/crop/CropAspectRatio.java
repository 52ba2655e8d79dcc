package ixvelio.app.remove.screen.removebg.crop;

/**
 * A crop ratio choice: a fixed x:y pair (FixedAspectRatio) or one of the preset ratios.
 */
public abstract class CropAspectRatio {
}
