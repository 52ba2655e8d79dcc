/*
 * Binds the views of editor_text_input to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up thirty-two required views by id and passes them, with the root, to
 * the constructor. bind stops at the first missing view, so a binding is either created with every
 * field set or not created at all. getRoot exposes the ConstraintLayout root through the
 * ViewBinding interface, and each inflate call builds a new, unshared tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import ixvelio.app.remove.R;

/**
 * View binding of layout editor_text_input: the text field, its preview and the panels of the text
 * tools (colour, font, style, alignment).
 */
public final class EditorTextInputBinding implements ViewBinding {
    /**
     * This is the top of the tree itself, not a looked-up child. bind casts it to
     * ConstraintLayout, so the layout's outermost element must be that class.
     */
    @NonNull public final ConstraintLayout rootView;
    /**
     * Every field from here down is found by bind beneath rootView. Each is non-null once bind has
     * built the binding, because bind throws before construction if any is missing.
     */
    @NonNull public final EditText edtText;
    /**
     * This is one of four EpoxyRecyclerViews here, with rvFonts, rvStrokeColor and rvShadowColor.
     * The binding only holds them and sets no controller or models on them.
     */
    @NonNull public final EpoxyRecyclerView rvColor;
    @NonNull public final LinearLayout textStyleContainer;
    @NonNull public final FrameLayout tabContent;
    /**
     * tabLayout and textStyleTabLayout have the same type, so the compiler cannot catch one being
     * used for the other; only the field name tells them apart.
     */
    @NonNull public final TabLayout tabLayout;
    @NonNull public final EpoxyRecyclerView rvFonts;
    @NonNull public final LinearLayout alignLayout;
    @NonNull public final TabLayout textStyleTabLayout;
    @NonNull public final LinearLayout textLayout;
    @NonNull public final LinearLayout shadowLayout;
    @NonNull public final LinearLayout strokeLayout;
    /**
     * This is the first of nine Sliders: spacing, line height, text opacity, two for stroke and
     * four for shadow. The binding sets no range or value on any of them.
     */
    @NonNull public final Slider spacingSlider;
    @NonNull public final Slider lineHeightSlider;
    /**
     * The three alignment ImageViews are declared left, right, center. The constructor parameters
     * and bind's lookups follow the same order.
     */
    @NonNull public final ImageView alignLeft;
    @NonNull public final ImageView alignRight;
    @NonNull public final ImageView alignCenter;
    @NonNull public final Slider textOpacitySlider;
    /**
     * The four style toggles are plain ImageViews. Any selected state is kept by the code using
     * the binding, not here.
     */
    @NonNull public final ImageView textBold;
    @NonNull public final ImageView textItalic;
    @NonNull public final ImageView textUnderLine;
    @NonNull public final ImageView textStrikeThrough;
    @NonNull public final EpoxyRecyclerView rvStrokeColor;
    @NonNull public final Slider strokeOpacitySlider;
    @NonNull public final Slider strokeSizeSlider;
    @NonNull public final EpoxyRecyclerView rvShadowColor;
    @NonNull public final Slider shadowOpacitySlider;
    @NonNull public final Slider shadowBlurSlider;
    @NonNull public final Slider shadowAngleSlider;
    @NonNull public final Slider shadowDistanceSlider;
    /**
     * btnDone is typed as TextView, so whatever element carries btn_done must be a TextView or a
     * subclass of it, or bind throws on the cast.
     */
    @NonNull public final TextView btnDone;
    /**
     * spacer is held as a plain View, so a widget of any type with this id passes bind.
     */
    @NonNull public final View spacer;
    /**
     * bind looks this view up last. A layout missing several views reports the earliest in bind's
     * order, never more than one.
     */
    @NonNull public final FrameLayout previewLayout;

    /**
     * The constructor does no lookup or check of its own and only stores references. The fields
     * are non-null only when it is called from bind, or with views the caller has already checked.
     */
    public EditorTextInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtText, @NonNull EpoxyRecyclerView rvColor, @NonNull LinearLayout textStyleContainer, @NonNull FrameLayout tabContent, @NonNull TabLayout tabLayout, @NonNull EpoxyRecyclerView rvFonts, @NonNull LinearLayout alignLayout, @NonNull TabLayout textStyleTabLayout, @NonNull LinearLayout textLayout, @NonNull LinearLayout shadowLayout, @NonNull LinearLayout strokeLayout, @NonNull Slider spacingSlider, @NonNull Slider lineHeightSlider, @NonNull ImageView alignLeft, @NonNull ImageView alignRight, @NonNull ImageView alignCenter, @NonNull Slider textOpacitySlider, @NonNull ImageView textBold, @NonNull ImageView textItalic, @NonNull ImageView textUnderLine, @NonNull ImageView textStrikeThrough, @NonNull EpoxyRecyclerView rvStrokeColor, @NonNull Slider strokeOpacitySlider, @NonNull Slider strokeSizeSlider, @NonNull EpoxyRecyclerView rvShadowColor, @NonNull Slider shadowOpacitySlider, @NonNull Slider shadowBlurSlider, @NonNull Slider shadowAngleSlider, @NonNull Slider shadowDistanceSlider, @NonNull TextView btnDone, @NonNull View spacer, @NonNull FrameLayout previewLayout) {
        this.rootView = rootView;
        this.edtText = edtText;
        this.rvColor = rvColor;
        this.textStyleContainer = textStyleContainer;
        this.tabContent = tabContent;
        this.tabLayout = tabLayout;
        this.rvFonts = rvFonts;
        this.alignLayout = alignLayout;
        this.textStyleTabLayout = textStyleTabLayout;
        this.textLayout = textLayout;
        this.shadowLayout = shadowLayout;
        this.strokeLayout = strokeLayout;
        this.spacingSlider = spacingSlider;
        this.lineHeightSlider = lineHeightSlider;
        this.alignLeft = alignLeft;
        this.alignRight = alignRight;
        this.alignCenter = alignCenter;
        this.textOpacitySlider = textOpacitySlider;
        this.textBold = textBold;
        this.textItalic = textItalic;
        this.textUnderLine = textUnderLine;
        this.textStrikeThrough = textStrikeThrough;
        this.rvStrokeColor = rvStrokeColor;
        this.strokeOpacitySlider = strokeOpacitySlider;
        this.strokeSizeSlider = strokeSizeSlider;
        this.rvShadowColor = rvShadowColor;
        this.shadowOpacitySlider = shadowOpacitySlider;
        this.shadowBlurSlider = shadowBlurSlider;
        this.shadowAngleSlider = shadowAngleSlider;
        this.shadowDistanceSlider = shadowDistanceSlider;
        this.btnDone = btnDone;
        this.spacer = spacer;
        this.previewLayout = previewLayout;
    }

    /**
     * getRoot narrows ViewBinding's View return type to ConstraintLayout, so callers get the root
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This overload inflates with no parent. The root then gets no layout params from a container,
     * and nothing is attached.
     */
    @NonNull
    public static EditorTextInputBinding inflate(@NonNull LayoutInflater inflater) {
        // The false here is what lets the null parent through: the addView step in the
        // three-argument inflate is skipped.
        return inflate(inflater, null, false);
    }

    /**
     * This inflates against parent but attaches by hand. parent can still supply layout params for
     * the root's layout_ attributes, while attachToParent alone decides whether the root is added.
     */
    @NonNull
    public static EditorTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root rather than parent, which
        // is the view bind and the ConstraintLayout cast need.
        View root = inflater.inflate(R.layout.editor_text_input, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws after the root is already a child of
        // parent.
        return bind(root);
    }

    /**
     * bind also accepts a tree inflated elsewhere, for example by setContentView, as long as it
     * was built from editor_text_input.
     */
    @NonNull
    public static EditorTextInputBinding bind(@NonNull View rootView) {
        // The same id variable is reused for every lookup, so the exception message always names
        // the id whose lookup just returned null.
        int id;
        id = R.id.edt_text;
        // findChildViewById searches the descendants of rootView. Its result is cast to the
        // local's type, so a view of another class under this id throws ClassCastException here
        // instead of yielding null.
        EditText edtText = ViewBindings.findChildViewById(rootView, id);
        if (edtText == null) {
            // getResourceName turns the int id into its full resource name, in the form
            // package:id/edt_text, so the message names the missing view instead of a number.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Each block below repeats the same find-then-throw step. The order only decides which
        // missing id gets reported, since bind stops at the first one.
        id = R.id.rv_color;
        EpoxyRecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
        if (rvColor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_style_container;
        LinearLayout textStyleContainer = ViewBindings.findChildViewById(rootView, id);
        if (textStyleContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tab_content;
        FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
        if (tabContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // This and text_style_tab_layout are looked up separately. Each needs its own id in the
        // layout, even though both are TabLayouts.
        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rv_fonts;
        EpoxyRecyclerView rvFonts = ViewBindings.findChildViewById(rootView, id);
        if (rvFonts == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.align_layout;
        LinearLayout alignLayout = ViewBindings.findChildViewById(rootView, id);
        if (alignLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_style_tab_layout;
        TabLayout textStyleTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (textStyleTabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_layout;
        LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
        if (textLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.shadow_layout;
        LinearLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
        if (shadowLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.stroke_layout;
        LinearLayout strokeLayout = ViewBindings.findChildViewById(rootView, id);
        if (strokeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The slider lookups start here. Each local is typed Slider, so a different widget under
        // one of these ids fails at the cast, not at the null check.
        id = R.id.spacing_slider;
        Slider spacingSlider = ViewBindings.findChildViewById(rootView, id);
        if (spacingSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.line_height_slider;
        Slider lineHeightSlider = ViewBindings.findChildViewById(rootView, id);
        if (lineHeightSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The alignment buttons are looked up in the same left, right, center order as the fields.
        id = R.id.align_left;
        ImageView alignLeft = ViewBindings.findChildViewById(rootView, id);
        if (alignLeft == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.align_right;
        ImageView alignRight = ViewBindings.findChildViewById(rootView, id);
        if (alignRight == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.align_center;
        ImageView alignCenter = ViewBindings.findChildViewById(rootView, id);
        if (alignCenter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_opacity_slider;
        Slider textOpacitySlider = ViewBindings.findChildViewById(rootView, id);
        if (textOpacitySlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The four style ImageViews follow in the order bold, italic, underline, strike-through,
        // matching the constructor's parameters.
        id = R.id.text_bold;
        ImageView textBold = ViewBindings.findChildViewById(rootView, id);
        if (textBold == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_italic;
        ImageView textItalic = ViewBindings.findChildViewById(rootView, id);
        if (textItalic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_under_line;
        ImageView textUnderLine = ViewBindings.findChildViewById(rootView, id);
        if (textUnderLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_strike_through;
        ImageView textStrikeThrough = ViewBindings.findChildViewById(rootView, id);
        if (textStrikeThrough == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The stroke group is looked up as colour list, then opacity, then size.
        id = R.id.rv_stroke_color;
        EpoxyRecyclerView rvStrokeColor = ViewBindings.findChildViewById(rootView, id);
        if (rvStrokeColor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.stroke_opacity_slider;
        Slider strokeOpacitySlider = ViewBindings.findChildViewById(rootView, id);
        if (strokeOpacitySlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.stroke_size_slider;
        Slider strokeSizeSlider = ViewBindings.findChildViewById(rootView, id);
        if (strokeSizeSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The shadow group follows: a colour list, then opacity, blur, angle and distance sliders.
        id = R.id.rv_shadow_color;
        EpoxyRecyclerView rvShadowColor = ViewBindings.findChildViewById(rootView, id);
        if (rvShadowColor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.shadow_opacity_slider;
        Slider shadowOpacitySlider = ViewBindings.findChildViewById(rootView, id);
        if (shadowOpacitySlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.shadow_blur_slider;
        Slider shadowBlurSlider = ViewBindings.findChildViewById(rootView, id);
        if (shadowBlurSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.shadow_angle_slider;
        Slider shadowAngleSlider = ViewBindings.findChildViewById(rootView, id);
        if (shadowAngleSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.shadow_distance_slider;
        Slider shadowDistanceSlider = ViewBindings.findChildViewById(rootView, id);
        if (shadowDistanceSlider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // btn_done must resolve to a TextView, as the local's type requires.
        id = R.id.btn_done;
        TextView btnDone = ViewBindings.findChildViewById(rootView, id);
        if (btnDone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // spacer is the only lookup typed as a plain View, so for this id only absence can fail.
        id = R.id.spacer;
        View spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.preview_layout;
        FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
        if (previewLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast is reached only after all thirty-two lookups pass; a root that is not a
        // ConstraintLayout throws ClassCastException here. Arguments must follow the constructor's
        // parameter order exactly, because neighbours often share a type (nine Sliders, four
        // EpoxyRecyclerViews) and a swap would still compile.
        return new EditorTextInputBinding((ConstraintLayout) rootView, edtText, rvColor, textStyleContainer, tabContent, tabLayout, rvFonts, alignLayout, textStyleTabLayout, textLayout, shadowLayout, strokeLayout, spacingSlider, lineHeightSlider, alignLeft, alignRight, alignCenter, textOpacitySlider, textBold, textItalic, textUnderLine, textStrikeThrough, rvStrokeColor, strokeOpacitySlider, strokeSizeSlider, rvShadowColor, shadowOpacitySlider, shadowBlurSlider, shadowAngleSlider, shadowDistanceSlider, btnDone, spacer, previewLayout);
    }
}
