/*
 * Builds two shared d_2 values once at class load, one from PickerIconSlots.FIRST and one from
 * PickerButtonSlots.FIRST, each with a fixed integer and false.
 */
package app.painting;

import e1.d_2;

public abstract class PickerChromeComposables {
    public static final d_2 lambda1;
    public static final d_2 lambda2;

    static {
        lambda1 = new d_2(1568866843, PickerIconSlots.FIRST, false);
        lambda2 = new d_2(849840528, PickerButtonSlots.FIRST, false);
    }
}
