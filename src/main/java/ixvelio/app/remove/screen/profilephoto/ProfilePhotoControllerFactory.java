/*
 * Builds the Epoxy controllers of ProfilePhotoActivity from remote config, chosen by kind. Kind 0
 * makes the colour controller: it loads the colour list, wires callbacks back to the activity,
 * preselects the first colour and paints the photo card with it. Any other kind makes the ratio
 * controller from the configured ratios, with its own callbacks. In both branches a null list from
 * config becomes an empty list.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Color;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import app.remove.scan.RemoteConfigManager;

import ixvelio.app.remove.data.ProfilePhotoConfig;

public final class ProfilePhotoControllerFactory implements Function0 {
    public final int kind;
    public final ProfilePhotoActivity activity;

    public ProfilePhotoControllerFactory(ProfilePhotoActivity profilePhotoActivity, int i) {
        this.kind = i;
        this.activity = profilePhotoActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int value;
        ProfilePhotoActivity profilePhotoActivity = this.activity;
        // This is the shared fallback for a missing colour or ratio list, so the controllers are
        // never given null.
        List emptyList = EmptyList.INSTANCE;
        switch (this.kind) {
            case 0:
                value = 0;
                ProfilePhotoColorEpoxyController profilePhotoColorEpoxyController = new ProfilePhotoColorEpoxyController();
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.INSTANCE;
                List<String> colors = RemoteConfigManager.getProfilePhotoConfig().getColors();
                if (colors == null) {
                    colors = emptyList;
                }
                profilePhotoColorEpoxyController.setColors(colors);
                profilePhotoColorEpoxyController.setCallbacks(new ProfilePhotoCallback(profilePhotoActivity, 6));
                // The first colour is read back from the controller after setColors. With an empty
                // list, firstOrNull gives null, so nothing is selected and the card keeps its
                // current colour.
                String str = (String) CollectionsKt.firstOrNull(profilePhotoColorEpoxyController.getColors());
                if (str != null) {
                    profilePhotoColorEpoxyController.setSelectedItem(str);
                    // The string must be a form Color.parseColor accepts, such as "#FF0000", which
                    // gives 0xFFFF0000. Any other form throws IllegalArgumentException.
                    value = Color.parseColor(str);
                    profilePhotoActivity.getBinding().cardPhoto.setCardBackgroundColor(value);
                }
                return profilePhotoColorEpoxyController;
            default:
                value = 0;
                ProfilePhotoRatioEpoxyController profilePhotoRatioEpoxyController = new ProfilePhotoRatioEpoxyController();
                RemoteConfigManager remoteConfigManager2 = RemoteConfigManager.INSTANCE;
                List<ProfilePhotoConfig.ProfilePhotoRatio> ratios = RemoteConfigManager.getProfilePhotoConfig().getRatios();
                if (ratios == null) {
                    ratios = emptyList;
                }
                profilePhotoRatioEpoxyController.setItems(ratios);
                profilePhotoRatioEpoxyController.setCallbacks(new ProfilePhotoCallback(profilePhotoActivity, 5));
                return profilePhotoRatioEpoxyController;
        }
    }
}
