/*
 * Holds the views of the enhance screen. inflate builds activity_enhance_image with no parent and
 * passes its FrameLayout root to the private constructor, which looks every field up by id except
 * topBar, an alias of header. Lookups happen once, at construction, so a view added to the
 * hierarchy later, such as content inflated from tutorialStub, is not reachable through these
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BeforeAfterImageSlider;
import ixvelio.app.remove.customview.EditorBottomBar;

/**
 * Holds the views of the enhance screen (layout activity_enhance_image).
 */
public final class ActivityEnhanceImageBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final View header;
    /** The bar above the model options; the tutorial's guidelines start below it. */
    @NonNull public final View topBar;
    @NonNull public final View modelsLayout;
    /**
     * Once inflated, a ViewStub removes itself from the hierarchy and is replaced by its layout,
     * so this field then points at a detached stub.
     */
    @NonNull public final ViewStub tutorialStub;
    @NonNull public final View model1Option;
    @NonNull public final View model2Option;
    @NonNull public final View model3Option;
    @NonNull public final TextView model1Label;
    @NonNull public final TextView model2Label;
    @NonNull public final TextView model3Label;
    /**
     * The zoom and model buttons are typed as Button, so the layout must declare Button or a
     * subclass under these ids.
     */
    @NonNull public final Button zoom2xButton;
    @NonNull public final Button zoom4xButton;
    @NonNull public final Button modelButton2;
    @NonNull public final Button modelButton3;
    @NonNull public final View infoButton;
    @NonNull public final Button retryButton;
    @NonNull public final BeforeAfterImageSlider imageSlider;
    @NonNull public final TextView hintView;
    @NonNull public final View moreFacesLayout;
    @NonNull public final View vUnlockPro;
    @NonNull public final EpoxyRecyclerView facesList;
    @NonNull public final EditorBottomBar bottomBar;
    @NonNull public final View contentView;
    @NonNull public final View loadingView;

    private ActivityEnhanceImageBinding(@NonNull FrameLayout root) {
        this.rootView = root;
        this.header = root.findViewById(R.id.header);
        // Set to the same view as header, so it must come after the header lookup or it would copy
        // null.
        this.topBar = header;
        this.modelsLayout = root.findViewById(R.id.modelsLayout);
        this.tutorialStub = root.findViewById(R.id.tutorialStub);
        this.model1Option = root.findViewById(R.id.model1Option);
        this.model2Option = root.findViewById(R.id.model2Option);
        this.model3Option = root.findViewById(R.id.model3Option);
        this.model1Label = root.findViewById(R.id.model1Label);
        this.model2Label = root.findViewById(R.id.model2Label);
        this.model3Label = root.findViewById(R.id.model3Label);
        this.zoom2xButton = root.findViewById(R.id.zoom2xButton);
        this.zoom4xButton = root.findViewById(R.id.zoom4xButton);
        this.modelButton2 = root.findViewById(R.id.modelButton2);
        this.modelButton3 = root.findViewById(R.id.modelButton3);
        this.infoButton = root.findViewById(R.id.infoButton);
        this.retryButton = root.findViewById(R.id.retryButton);
        this.imageSlider = root.findViewById(R.id.imageSlider);
        this.hintView = root.findViewById(R.id.hintView);
        this.moreFacesLayout = root.findViewById(R.id.moreFacesLayout);
        this.vUnlockPro = root.findViewById(R.id.vUnlockPro);
        this.facesList = root.findViewById(R.id.facesList);
        this.bottomBar = root.findViewById(R.id.bottomBar);
        this.contentView = root.findViewById(R.id.contentView);
        this.loadingView = root.findViewById(R.id.loadingView);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEnhanceImageBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's top view to be a FrameLayout; without a parent, its
        // layout_ attributes wait until the caller attaches the root.
        return new ActivityEnhanceImageBinding((FrameLayout) inflater.inflate(R.layout.activity_enhance_image, null, false));
    }
}
