/*
 * Holds eleven references for an editor panel that comes in three forms. Every field is declared
 * as View, ViewGroup or ImageView, so each constructor can put different widgets under the same
 * names. The first form takes a PlayerView, a TimeLineView, a RangeSeekBarView and two TextViews.
 * The second form is built around a RemoveBackgroundEditorView, a MiniMapImageView, a Toolbar and
 * a TabLayout. The third uses a SnapGPUImageView, an EditorBottomBar and two Sliders. Only the
 * constructor that was called decides what each field really holds, and none of the three keeps a
 * root view.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.customview.EditorBottomBar;
import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.customview.SnapGPUImageView;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;
import ixvelio.app.remove.screen.video.enhance.view.RangeSeekBarView;
import ixvelio.app.remove.screen.video.enhance.view.TimeLineView;

@SuppressWarnings("unused")
public final class EditorPanelBinding {

    @NonNull public final View sliderContainer;
    @NonNull public final ViewGroup toolbarContainer;
    @NonNull public final View playerView;
    @NonNull public final ViewGroup editorContainer;
    /**
     * This is the only field typed ImageView, so every constructor must pass an ImageView or a
     * subclass of it: the first and third pass an ImageView, the second an ImageButton.
     */
    @NonNull public final ImageView previewImage;
    @NonNull public final View durationText;
    @NonNull public final View rangeSeekBar;
    @NonNull public final View saveButton;
    @NonNull public final View timeline;
    @NonNull public final View timelineLabel;
    @NonNull public final View menuButton;

    /**
     * First form: playerView, timeline and rangeSeekBar get PlayerView, TimeLineView and
     * RangeSeekBarView; sliderContainer and saveButton are plain ImageViews and menuButton is a
     * FrameLayout.
     */
    public EditorPanelBinding(@NonNull ImageView previewImage, @NonNull ImageView sliderContainer,
            @NonNull ImageView saveButton, @NonNull FrameLayout toolbarContainer,
            @NonNull ConstraintLayout editorContainer, @NonNull RangeSeekBarView rangeSeekBar,
            @NonNull TextView durationText, @NonNull FrameLayout menuButton,
            @NonNull TimeLineView timeline, @NonNull TextView timelineLabel, @NonNull PlayerView playerView) {
        this.previewImage = previewImage;
        this.sliderContainer = sliderContainer;
        this.saveButton = saveButton;
        this.toolbarContainer = toolbarContainer;
        this.editorContainer = editorContainer;
        this.rangeSeekBar = rangeSeekBar;
        this.durationText = durationText;
        this.menuButton = menuButton;
        this.timeline = timeline;
        this.timelineLabel = timelineLabel;
        this.playerView = playerView;
    }

    /**
     * Second form: rootView is dropped, playerView holds a TabLayout, timelineLabel a Slider,
     * rangeSeekBar a MiniMapImageView and editorContainer a RemoveBackgroundEditorView. Casting
     * playerView to PlayerView on such a binding throws ClassCastException.
     */
    public EditorPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton menuButton,
            @NonNull View sliderContainer, @NonNull MaterialButton saveButton,
            @NonNull MiniMapImageView rangeSeekBar, @NonNull ImageButton timeline,
            @NonNull ImageButton previewImage, @NonNull Slider timelineLabel, @NonNull TabLayout playerView,
            @NonNull Toolbar toolbarContainer, @NonNull ImageButton durationText,
            @NonNull RemoveBackgroundEditorView editorContainer) {
        this.menuButton = menuButton;
        this.sliderContainer = sliderContainer;
        this.saveButton = saveButton;
        this.rangeSeekBar = rangeSeekBar;
        this.timeline = timeline;
        this.previewImage = previewImage;
        this.timelineLabel = timelineLabel;
        this.playerView = playerView;
        this.toolbarContainer = toolbarContainer;
        this.durationText = durationText;
        this.editorContainer = editorContainer;
    }

    /**
     * Third form: rangeSeekBar holds an EditorBottomBar, timeline a SnapGPUImageView,
     * toolbarContainer a FrameLayout, and both timelineLabel and playerView hold Sliders; rootView
     * is again not stored.
     */
    public EditorPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View sliderContainer,
            @NonNull EditorBottomBar rangeSeekBar, @NonNull ImageButton menuButton,
            @NonNull SnapGPUImageView timeline, @NonNull View saveButton, @NonNull ImageView previewImage,
            @NonNull Slider timelineLabel, @NonNull FrameLayout toolbarContainer,
            @NonNull TextView durationText, @NonNull ConstraintLayout editorContainer,
            @NonNull Slider playerView) {
        this.sliderContainer = sliderContainer;
        this.rangeSeekBar = rangeSeekBar;
        this.menuButton = menuButton;
        this.timeline = timeline;
        this.saveButton = saveButton;
        this.previewImage = previewImage;
        this.timelineLabel = timelineLabel;
        this.toolbarContainer = toolbarContainer;
        this.durationText = durationText;
        this.editorContainer = editorContainer;
        this.playerView = playerView;
    }
}
