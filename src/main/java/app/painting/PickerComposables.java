/*
 * Creates seven shared d_2 values at class load, each from a fixed integer, one PickerIconSlots or
 * PickerButtonSlots constant, and false. None of the slots used here repeats those taken by
 * PickerChromeComposables or PickerTitleComposable.
 */
package app.painting;

import e1.d_2;

public abstract class PickerComposables {
    public static final d_2 lambda1;
    public static final d_2 lambda2;
    public static final d_2 lambda3;
    public static final d_2 lambda4;
    public static final d_2 lambda5;
    public static final d_2 lambda6;
    public static final d_2 lambda7;

    static {
        // Field numbers do not follow slot order: lambda1 uses the third icon slot, while lambda2
        // uses the second button slot.
        lambda1 = new d_2(-399607784, PickerIconSlots.THIRD, false);
        lambda2 = new d_2(-1383969337, PickerButtonSlots.SECOND, false);
        lambda3 = new d_2(549178496, PickerButtonSlots.THIRD, false);
        lambda4 = new d_2(576603338, PickerButtonSlots.FOURTH, false);
        lambda5 = new d_2(1666663467, PickerIconSlots.FOURTH, false);
        lambda6 = new d_2(749655133, PickerButtonSlots.FIFTH, false);
        lambda7 = new d_2(-1631856167, PickerIconSlots.FIFTH, false);
    }
}
