/*
 * Inflates the image picker screen and collects its ad container, album and gallery lists, album
 * toggle, toolbar, title and permission prompt into one binding. inflate looks up each required
 * child by ID in a fixed order. On the first missing one it throws a NullPointerException naming
 * that resource, so a returned binding has every final field filled. Two IDs, divider and
 * layout_photos, must exist but are not stored. After construction, inflate sets progressView and
 * emptyView with unchecked lookups, so those two mutable fields can be null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

@SuppressWarnings("unused")
public final class ImagePickerBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final ConstraintLayout layoutAlbum;
    @NonNull public final ImageButton backButton;
    @NonNull public final EpoxyRecyclerView albumList;
    @NonNull public final EpoxyRecyclerView galleryList;
    @NonNull public final LinearLayout selectedAlbumLayout;
    @NonNull public final ImageView toggleIcon;
    @NonNull public final Toolbar toolbar;
    @NonNull public final LinearLayout layoutUpdatePermission;
    @NonNull public final TextView permissionText;
    @NonNull public final TextView titleText;
    /**
     * These fields are not final and the constructor does not set them: only inflate assigns them,
     * after construction. A binding built directly through the constructor holds null here until
     * its caller sets them.
     */
    public View progressView;
    public View emptyView;

    /**
     * Some parameter names differ from their fields: albumLayout is stored as layoutAlbum and
     * permissionLayout as layoutUpdatePermission.
     */
    public ImagePickerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull ImageButton backButton, @NonNull ImageView toggleIcon,
            @NonNull ConstraintLayout albumLayout, @NonNull LinearLayout selectedAlbumLayout,
            @NonNull LinearLayout permissionLayout, @NonNull EpoxyRecyclerView albumList,
            @NonNull EpoxyRecyclerView galleryList, @NonNull Toolbar toolbar,
            @NonNull TextView titleText, @NonNull TextView permissionText) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.toggleIcon = toggleIcon;
        this.layoutAlbum = albumLayout;
        this.selectedAlbumLayout = selectedAlbumLayout;
        this.layoutUpdatePermission = permissionLayout;
        this.albumList = albumList;
        this.galleryList = galleryList;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.permissionText = permissionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent. The top element is cast to ConstraintLayout only after the
        // first five ID checks, so a layout missing one of those IDs fails with
        // NullPointerException before the cast is reached.
        @NonNull View rootView = inflater.inflate(R.layout.activity_image_picker, null, false);

        // The lookup uses the adView ID but the field is called adContainer, and the error message
        // shows the resource name of the ID, not the field name.
        @NonNull FrameLayout adContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.adView);
        if (adContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adView));
        }
        // divider is required, so inflate throws without it, yet it is not passed to the
        // constructor; dropping this check would let layouts without a divider through.
        @Nullable ImageView divider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
        }
        @NonNull ImageButton backButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ibBack);
        if (backButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ibBack));
        }
        @NonNull ImageView toggleIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivToggle);
        if (toggleIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToggle));
        }
        @NonNull ConstraintLayout albumLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.layoutAlbum);
        if (albumLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutAlbum));
        }
        // The cast needs the inflated top element to be a ConstraintLayout, or it throws
        // ClassCastException here.
        @NonNull ConstraintLayout rootView2 = (ConstraintLayout) rootView;
        // Like divider, layout_photos must be present but is not kept in the binding.
        @Nullable LinearLayout layoutPhotos = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.layout_photos);
        if (layoutPhotos == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_photos));
        }
        @NonNull LinearLayout selectedAlbumLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.layoutSelectedAlbum);
        if (selectedAlbumLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutSelectedAlbum));
        }
        // The permission prompt is required: both this container and update_permission_text
        // further down must exist, even on screens that never show the prompt.
        @NonNull LinearLayout permissionLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.layout_update_permission);
        if (permissionLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_update_permission));
        }
        @NonNull EpoxyRecyclerView albumList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rvAlbum);
        if (albumList == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvAlbum));
        }
        @NonNull EpoxyRecyclerView galleryList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rvGallery);
        if (galleryList == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvGallery));
        }
        @NonNull Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        @NonNull TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
        }
        @NonNull TextView permissionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.update_permission_text);
        if (permissionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.update_permission_text));
        }
        // Arguments follow the constructor order, which differs from the lookup order above:
        // albumLayout comes before selectedAlbumLayout and permissionLayout, and the two lists
        // follow them.
        ImagePickerBinding binding = new ImagePickerBinding(rootView2, adContainer, backButton, toggleIcon,
                albumLayout, selectedAlbumLayout, permissionLayout, albumList, galleryList,
                toolbar, titleText, permissionText);
        // These two lookups use findViewById with no null check, so a layout without progressView
        // or emptyView still inflates and the field is left null; callers must test it before use.
        binding.progressView = rootView.findViewById(R.id.progressView);
        binding.emptyView = rootView.findViewById(R.id.emptyView);
        return binding;
    }
}
