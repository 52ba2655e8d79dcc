package app.popup;

/**
 * Host of SelectTierDialog: told which tier's tool the user picked.
 */
public interface TierSelectListener {
    void onRemoveBgTierSelected();

    void onEnhanceTierSelected();
}
