/*
 * Handles the result of a multi-permission request for either the image picker (kind 0, owner is
 * an ImagePickerLauncher) or the video picker (any other kind, owner is a VideoPickerLauncher).
 * The callback gets TRUE when every permission was granted or the launcher reports partial access,
 * and FALSE otherwise. Before reporting FALSE, if any permission was permanently denied and the
 * activity is at least started, it logs a POPUP_PERMISSION_LAUNCH event and shows a permission
 * dialog. When a rationale is due, it simply continues the request.
 */
package ixvelio.app.remove.screen.picker;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import androidx.fragment.app.DialogFragment;
import kotlin.jvm.functions.Function1;
import ixvelio.app.remove.screen.video.picker.VideoPickerLauncher;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionsCheckListener implements MultiplePermissionsListener {
    public final int kind;
    public final Function1 callback;
    public final Object owner;

    public PermissionsCheckListener(Object obj, Function1 brushTypeCallback, int i) {
        this.kind = i;
        this.owner = obj;
        this.callback = brushTypeCallback;
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        switch (this.kind) {
            case 0: {
                // A null report counts as not granted, because Boolean.TRUE.equals turns the null
                // into false instead of throwing.
                boolean allGranted = Boolean.TRUE.equals(report != null ? Boolean.valueOf(report.areAllPermissionsGranted()) : null);
                Function1 brushTypeCallback = this.callback;
                if (!allGranted) {
                    ImagePickerLauncher launcher = (ImagePickerLauncher) this.owner;
                    // Partial access is treated as success, so a user who allowed only some items
                    // still gets TRUE and sees no dialog.
                    if (!launcher.hasPartialAccess()) {
                        // Without a permanent denial, the result is FALSE and no dialog is shown.
                        if (Boolean.TRUE.equals(report != null ? Boolean.valueOf(report.isAnyPermissionPermanentlyDenied()) : null)) {
                            FragmentActivity activity = launcher.getActivity();
                            // only show the dialog while the screen is at least started
                            if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                Bundle bundle = new Bundle();
                                analytics.AnalyticsHolder.get().logEvent("POPUP_PERMISSION_LAUNCH", bundle);
                                app.popup.PermissionDialog dialog = new app.popup.PermissionDialog();
                                dialog.show(activity.getSupportFragmentManager(), "");
                                // The dialog's callback is an ImagePickerActionCallback, which
                                // calls openAppSettings on this launcher when invoked.
                                dialog.callback = new ImagePickerActionCallback(launcher, 0);
                            }
                        }
                        // FALSE is reported whether or not the dialog was shown.
                        brushTypeCallback.invoke(Boolean.FALSE);
                        return;
                    }
                }
                brushTypeCallback.invoke(Boolean.TRUE);
                return;
            }
            default: {
                boolean allGranted = Boolean.TRUE.equals(report != null ? Boolean.valueOf(report.areAllPermissionsGranted()) : null);
                Function1 brushTypeCallback = this.callback;
                if (!allGranted) {
                    VideoPickerLauncher launcher = (VideoPickerLauncher) this.owner;
                    if (!launcher.hasPartialAccess()) {
                        if (Boolean.TRUE.equals(report != null ? Boolean.valueOf(report.isAnyPermissionPermanentlyDenied()) : null)) {
                            FragmentActivity activity = launcher.getActivity();
                            // only show the dialog while the screen is at least started
                            if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                Bundle bundle = new Bundle();
                                analytics.AnalyticsHolder.get().logEvent("POPUP_PERMISSION_LAUNCH", bundle);
                                // The dialog is built by class name through the activity's
                                // FragmentFactory, the same path the fragment manager uses to
                                // recreate fragments.
                                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragmentFactory().instantiate(activity.getClassLoader(), "app.popup.PermissionDialog");
                                dialog.show(activity.getSupportFragmentManager(), "");
                            }
                        }
                        brushTypeCallback.invoke(Boolean.FALSE);
                        return;
                    }
                }
                brushTypeCallback.invoke(Boolean.TRUE);
                return;
            }
        }
    }

    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        // Both kinds continue the request so the system prompt appears without a custom rationale.
        // A null token is ignored.
        switch (this.kind) {
            case 0:
                if (permissionToken != null) {
                    permissionToken.continuePermissionRequest();
                    return;
                }
                return;
            default:
                if (permissionToken != null) {
                    permissionToken.continuePermissionRequest();
                    return;
                }
                return;
        }
    }
}
