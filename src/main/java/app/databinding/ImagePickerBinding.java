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

/**
 * Holds the image picker screen views, including album and gallery lists and the permission
 * prompt.
 */
@SuppressWarnings("unused")
public final class ImagePickerBinding {

    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final ConstraintLayout albumLayout;
    @NonNull public final ImageButton backButton;
    @NonNull public final EpoxyRecyclerView albumList;
    @NonNull public final EpoxyRecyclerView galleryList;
    @NonNull public final LinearLayout selectedAlbumLayout;
    @NonNull public final ImageView toggleIcon;
    @NonNull public final Toolbar toolbar;
    @NonNull public final LinearLayout permissionLayout;
    @NonNull public final TextView permissionText;
    @NonNull public final TextView titleText;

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
        this.albumLayout = albumLayout;
        this.selectedAlbumLayout = selectedAlbumLayout;
        this.permissionLayout = permissionLayout;
        this.albumList = albumList;
        this.galleryList = galleryList;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.permissionText = permissionText;
    }

    public static ImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent; the caller sets it as content.
        @NonNull View rootView = inflater.inflate(R.layout.activity_image_picker, null, false);

        @NonNull FrameLayout adContainer = (FrameLayout) ag.b_2.h(R.id.adView, rootView);
        if (adContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adView));
        }
        // The divider is checked but not stored, so its absence still fails inflation.
        @Nullable ImageView divider = (ImageView) ag.b_2.h(R.id.divider, rootView);
        if (divider == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider));
        }
        @NonNull ImageButton backButton = (ImageButton) ag.b_2.h(R.id.ibBack, rootView);
        if (backButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ibBack));
        }
        @NonNull ImageView toggleIcon = (ImageView) ag.b_2.h(R.id.ivToggle, rootView);
        if (toggleIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToggle));
        }
        @NonNull ConstraintLayout albumLayout = (ConstraintLayout) ag.b_2.h(R.id.layoutAlbum, rootView);
        if (albumLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutAlbum));
        }
        @NonNull ConstraintLayout rootView2 = (ConstraintLayout) rootView;
        // The photos layout is also checked and not stored.
        @Nullable LinearLayout layoutPhotos = (LinearLayout) ag.b_2.h(R.id.layout_photos, rootView);
        if (layoutPhotos == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_photos));
        }
        @NonNull LinearLayout selectedAlbumLayout = (LinearLayout) ag.b_2.h(R.id.layoutSelectedAlbum, rootView);
        if (selectedAlbumLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutSelectedAlbum));
        }
        @NonNull LinearLayout permissionLayout = (LinearLayout) ag.b_2.h(R.id.layout_update_permission, rootView);
        if (permissionLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_update_permission));
        }
        @NonNull EpoxyRecyclerView albumList = (EpoxyRecyclerView) ag.b_2.h(R.id.rvAlbum, rootView);
        if (albumList == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvAlbum));
        }
        @NonNull EpoxyRecyclerView galleryList = (EpoxyRecyclerView) ag.b_2.h(R.id.rvGallery, rootView);
        if (galleryList == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvGallery));
        }
        @NonNull Toolbar toolbar = (Toolbar) ag.b_2.h(R.id.toolbar, rootView);
        if (toolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }
        @NonNull TextView titleText = (TextView) ag.b_2.h(R.id.tvTitle, rootView);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
        }
        @NonNull TextView permissionText = (TextView) ag.b_2.h(R.id.update_permission_text, rootView);
        if (permissionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(R.id.update_permission_text));
        }
        // Argument order follows the constructor, which differs from lookup order.
        return new ImagePickerBinding(rootView2, adContainer, backButton, toggleIcon,
                albumLayout, selectedAlbumLayout, permissionLayout, albumList, galleryList,
                toolbar, titleText, permissionText);
    }
}
