package ixvelio.app.remove.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Views of layout super_erase_switch_view that SuperEraseSwitchView keeps: its root and the switch
 * (field a).
 */
public final class SuperEraseSwitchViewBinding {
    public final View root;
    public final SwitchCompat a;

    public SuperEraseSwitchViewBinding(View root, SwitchCompat superEraseSwitch) {
        this.root = root;
        this.a = superEraseSwitch;
    }

    public SwitchCompat getSuperEraseSwitch() {
        return a;
    }
}
