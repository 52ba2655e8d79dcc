/*
 * Holds the views of the remove_activity layout so the screen can reach them as fields instead of
 * searching the tree each time. The static inflate builds the tree from the layout with no parent,
 * casts its root to FrameLayout and hands it to the private constructor. The constructor then
 * looks up each field by id under that root, once. The four ViewStub fields hold the stubs
 * themselves and never the views those stubs later inflate into.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.AutoAiToolView;
import ixvelio.app.remove.customview.BottomToolsView;
import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.EditorTopAppBar;
import ixvelio.app.remove.customview.MagnifierView;
import ixvelio.app.remove.customview.ManualToolsView;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.customview.SuperEraseSwitchView;
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton;
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView;

/**
 * Views of layout remove_activity, the remove-object screen.
 */
public final class RemoveActivityBinding {
    /**
     * inflate casts the layout's top view to FrameLayout, so the layout root must be a FrameLayout
     * or inflate throws ClassCastException.
     */
    @NonNull public final FrameLayout root;
    @NonNull public final EditorTopAppBar topBar;
    @NonNull public final IxveLioPadView padView;
    @NonNull public final MagnifierView cursor;
    @NonNull public final MiniMapImageView miniMap;
    @NonNull public final SuperEraseSwitchView superEraseSwitch;
    @NonNull public final TextView brushNotice;
    @NonNull public final ImageView btnPreview;
    @NonNull public final View removalHint;
    @NonNull public final RemoveObjectButton removeButton;
    @NonNull public final LinearLayout layoutMenuUndoRedo;
    @NonNull public final BottomToolsView toolSelector;
    @NonNull public final AutoAiToolView autoAiView;
    @NonNull public final ManualToolsView manualTools;
    @NonNull public final EditorBottomBar bottomBar;
    @NonNull public final View overlay;
    /**
     * After ViewStub.inflate the stub replaces itself in the tree, so these fields then name
     * detached stubs; use the view that inflate returns instead.
     */
    @NonNull public final ViewStub firstTooltipStub;
    @NonNull public final ViewStub secondTooltipStub;
    @NonNull public final ViewStub superEraseStub;
    @NonNull public final ViewStub tutorialStub;

    private RemoveActivityBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.topBar = root.findViewById(R.id.topBar);
        this.padView = root.findViewById(R.id.padView);
        this.cursor = root.findViewById(R.id.cursor);
        this.miniMap = root.findViewById(R.id.miniMap);
        this.superEraseSwitch = root.findViewById(R.id.superEraseSwitch);
        this.brushNotice = root.findViewById(R.id.brushNotice);
        this.btnPreview = root.findViewById(R.id.btnPreview);
        this.removalHint = root.findViewById(R.id.removalHint);
        this.removeButton = root.findViewById(R.id.removeButton);
        this.layoutMenuUndoRedo = root.findViewById(R.id.layoutMenuUndoRedo);
        this.toolSelector = root.findViewById(R.id.toolSelector);
        this.autoAiView = root.findViewById(R.id.autoAiView);
        this.manualTools = root.findViewById(R.id.manualTools);
        this.bottomBar = root.findViewById(R.id.bottomBar);
        this.overlay = root.findViewById(R.id.overlay);
        this.firstTooltipStub = root.findViewById(R.id.firstTooltipStub);
        this.secondTooltipStub = root.findViewById(R.id.secondTooltipStub);
        this.superEraseStub = root.findViewById(R.id.superEraseStub);
        this.tutorialStub = root.findViewById(R.id.tutorialStub);
    }

    @NonNull
    public static RemoveActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes get no LayoutParams from the XML, and
        // the tree stays detached until the caller attaches it.
        return new RemoveActivityBinding((FrameLayout) inflater.inflate(R.layout.remove_activity, null, false));
    }
}
