/*
 * A click listener for one option of UpdatePermissionBottomSheet. It reports a choice through the
 * fragment result key "update_permission" under "selected_option" and then dismisses the sheet. An
 * optionIndex of 0 reports 0, and any other index reports 1.
 */
package ixvelio.app.remove.screen.video.picker;

import android.view.View;

import kotlin.Pair;

import androidx.core.os.BundleKt;

import androidx.fragment.app.FragmentKt;

public final class PermissionOptionClickListener implements View.OnClickListener {
    public final int optionIndex;
    public final UpdatePermissionBottomSheet sheet;

    public PermissionOptionClickListener(UpdatePermissionBottomSheet sheet, int i) {
        this.optionIndex = i;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        final UpdatePermissionBottomSheet sheet = this.sheet;
        switch (this.optionIndex) {
            case 0: {
                UpdatePermissionOption[] options = UpdatePermissionOption.values();
                FragmentKt.setFragmentResult(sheet, "update_permission", BundleKt.bundleOf(new Pair("selected_option", 0)));
                // Dismissing while allowing state loss avoids the exception a plain dismiss throws
                // once the host state has been saved.
                sheet.dismissAllowingStateLoss();
                return;
            }
            default: {
                UpdatePermissionOption[] options = UpdatePermissionOption.values();
                // Every index other than 0 falls here, so an index of 5 still reports option 1.
                FragmentKt.setFragmentResult(sheet, "update_permission", BundleKt.bundleOf(new Pair("selected_option", 1)));

                sheet.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
