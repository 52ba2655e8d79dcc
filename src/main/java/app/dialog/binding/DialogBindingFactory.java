/*
 * Builds one of several results on demand through a single Function0 entry point, chosen by the
 * integer kind given at construction and applied to the host object stored with it. Most kinds
 * inflate a dialog layout from the host's layout inflater and wrap the child views they find in a
 * view-binding object. When a view is absent they fail at once with a NullPointerException that
 * names that view. Other kinds pick a subscription offer from the host's product details, step a
 * Cursor, read a painter's request value, or notify an EditBackgroundView. The host and kind are
 * final and set once, so each invoke repeats the same work against the same host, and the caller
 * must pair each kind with a host of the matching type or the cast throws ClassCastException.
 */
package app.dialog.binding;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView;

import app.databinding.LoadingDialogBinding;
import app.databinding.CommonDialogBinding;
import app.databinding.ConfirmDialogBinding;
import app.databinding.ProPresetPopupBinding;
import app.databinding.SaveImageSuccessDialogBinding;
import app.databinding.PermissionDialogBinding;
import app.databinding.EnhanceImageSelectionDialogBinding;
import app.databinding.ErrorPopupBinding;

import app.painting.AssetThumbnailPainter;

import androidx.viewbinding.ViewBindings;

import app.popup.LoadingDialogFragment;
import app.popup.ConfirmDialog;
import app.popup.SelectTierDialog;
import app.popup.MessageDialog;
import app.popup.ConnectionDialogFragment;
import app.popup.LoadingDialog;
import app.popup.PermissionDialog;
import app.popup.ProPresetPopupDialog;

import app.work.CommonUtils;

import kotlin.jvm.functions.Function0;


/**
 * Each instance is a zero-argument callback usable wherever a Kotlin Function0 is expected. Every
 * call to invoke re-runs the selected branch; no result is cached between calls.
 */
public final class DialogBindingFactory implements Function0<Object> {
    /**
     * Branch selector for invoke: 0 to 10 pick explicit cases, and any other value, negative ones
     * included, falls to the default branch, which treats host as an EditBackgroundView.
     */
    public final int kind;
    /**
     * Receiver that the selected branch casts and works on; its runtime type must match the type
     * the branch for kind expects, or invoke throws ClassCastException.
     */
    public final Object host;

    /**
     * Argument order is host first, then kind, the reverse of the field declarations, so callers
     * passing two values must take care not to swap them.
     */
    public DialogBindingFactory(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * The return type is Object because the branches yield unrelated types: an offer or null, a
     * Cursor or null, a request value, a view binding, or Unit.
     */
    @Override public final Object invoke() {
        Object o = null;
        // Holds the resource ID of the view currently being looked up, so when a lookup fails, the
        // shared error path after each nested chain can report that exact view by name.
        int id = 0;
        Object target = host;
        switch (kind) {
            case 0: {
                // Picks the offer with the lowest non-zero phase value, trying new-user, upgrade and default offers in turn.
                EnhanceState state = (EnhanceState) target;
                // Stays null unless some candidate offer has at least one pricing phase with a
                // positive price.
                SubscriptionOfferDetails best = null;
                ProductDetails params = state.getProductDetails();
                // May be null only while the fallback tiers are being tried; by the emptiness
                // check below it always holds a list, at worst an empty one.
                List<SubscriptionOfferDetails> list = null;
                if (params != null) {
                    List<SubscriptionOfferDetails> products = params.getSubscriptionOfferDetails();
                    if (products != null) {
                        List<SubscriptionOfferDetails> review = new ArrayList<SubscriptionOfferDetails>();
                        list = review;
                        for (SubscriptionOfferDetails obj : products) {
                            // Matching is exact membership of the tag string in the offer's tag
                            // list, so an offer tagged with both newuser and upgrade is taken in
                            // this first tier.
                            if (obj.getOfferTags().contains("newuser")) review.add(obj);
                        }
                        // An empty filtered result is turned back into null so the next tier is
                        // tried; without this, a product whose offers lack the newuser tag would
                        // stop here with nothing to scan.
                        if (list.isEmpty()) list = null;
                    }
                }
                // Reached when the product details are null, when they have no offer list, or when
                // no offer carries the newuser tag.
                if (list == null) {
                    if (params != null) {
                        List<SubscriptionOfferDetails> productsList = params.getSubscriptionOfferDetails();
                        if (productsList != null) {
                            List<SubscriptionOfferDetails> upgrade = new ArrayList<SubscriptionOfferDetails>();
                            list = upgrade;
                            for (SubscriptionOfferDetails obj : productsList) {
                                if (obj.getOfferTags().contains("upgrade")) {
                                    list.add(obj);
                                }
                            }
                            if (list.isEmpty()) {
                                list = null;
                            }
                        }
                    } else {
                        // With no product details there is nothing to filter, so the chain drops
                        // straight through to the base-offer fallback.
                        list = null;
                    }
                    if (list == null) {
                        if (params != null) {
                            List<SubscriptionOfferDetails> productsList = params.getSubscriptionOfferDetails();
                            if (productsList != null) {
                                List<SubscriptionOfferDetails> defaultOffers = new ArrayList<SubscriptionOfferDetails>();
                                for (SubscriptionOfferDetails obj : productsList) {
                                    if (obj.getOfferTags().contains("default")) {
                                        defaultOffers.add(obj);
                                    }
                                }
                                // Same empty-to-null rule as the earlier tiers, so a product with
                                // no default-tagged offer still reaches the base-offer fallback.
                                if (defaultOffers.isEmpty()) {
                                    defaultOffers = null;
                                }
                                list = defaultOffers;
                            }
                        }
                        if (list == null) {
                            // Last resort: the host's base offer wrapped as a one-element list.
                            // When that is null too, an empty list makes the scan below a no-op
                            // and the method returns null.
                            SubscriptionOfferDetails defaultProduct = state.baseOffer();
                            list = (defaultProduct != null) ? CommonUtils.INSTANCE.singletonListOf(defaultProduct) : null;
                            if (list == null) {
                                list = CollectionsKt.emptyList();
                            }
                        }
                    }
                }
                if (!list.isEmpty()) {
                    // Starting at Long.MAX_VALUE means the first positive phase price found always
                    // becomes the current best.
                    long bestTrial = Long.MAX_VALUE;
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        SubscriptionOfferDetails product = (SubscriptionOfferDetails) iterator.next();
                        // Every pricing phase of every candidate is checked, so an offer wins on
                        // its cheapest paid phase, not on its first or last phase.
                        for (PricingPhase pricingPhase : (List<PricingPhase>) product.getPricingPhases().getPricingPhaseList()) {
                            long it = pricingPhase.getPriceAmountMicros();
                            // Phases priced 0 micros are skipped by the lower bound of 1. Example:
                            // offer A with phases 0 and 4990000 and offer B with 2990000 move
                            // bestTrial from 4990000 to 2990000, so B is returned. On equal
                            // minimums the strict comparison keeps the earlier offer.
                            if (1L <= it && it < bestTrial) {
                                bestTrial = it;
                                best = product;
                            }
                        }
                    }
                }
                // Null when the candidate list was empty or no candidate had any phase priced
                // above zero.
                return best;
            }
            case 1: {
                Cursor cursor = (Cursor) target;
                // Advances the cursor one row and returns the same cursor positioned there, or
                // null once moveToNext reports no further row. Repeated calls therefore walk the
                // rows in order and end with null.
                o = cursor.moveToNext() ? cursor : null;
                return o;
            }
            case 2:
                // Returns whatever the painter's request holder contains at the moment of the
                // call; nothing is computed or stored here.
                return ((AssetThumbnailPainter) target).getRequest().getValue();
            case 3: {
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                // Inflated with a null parent and attachToRoot false, so the view is created
                // detached and the caller decides where it is placed.
                View viewInflated = confirmDialog.getLayoutInflater().inflate(R.layout.dialog_confirm, null, false);
                id = R.id.tvCancel;
                // findChildViewById searches the inflated tree for the ID and gives null when the
                // ID is absent. Each required view is checked in turn, and the first null ends the
                // chain.
                TextView tvCancel = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                if (tvCancel != null) {
                    id = R.id.tvConfirm;
                    TextView tvConfirm = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                    if (tvConfirm != null) {
                        id = R.id.tvContent;
                        TextView tvContent = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                        if (tvContent != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                            if (tvTitle != null) {
                                id = R.id.vCancel;
                                LinearLayout vCancel = (LinearLayout) ViewBindings.findChildViewById(viewInflated, id);
                                if (vCancel != null) {
                                    id = R.id.vConfirm;
                                    LinearLayout vConfirm = (LinearLayout) ViewBindings.findChildViewById(viewInflated, id);
                                    if (vConfirm != null) {
                                        // The layout root must be a LinearLayout for this cast to
                                        // succeed; a different root type throws ClassCastException
                                        // instead of the missing-view error.
                                        return new ConfirmDialogBinding((LinearLayout) viewInflated, tvCancel, tvConfirm, tvContent, tvTitle, vCancel, vConfirm);
                                    }
                                }
                            } else {
                                // Reassigns the ID already set before the failed lookup, so the
                                // reported view is the same whether or not this branch runs.
                                id = R.id.tvTitle;
                            }
                        } else {
                            id = R.id.tvContent;
                        }
                    } else {
                        id = R.id.tvConfirm;
                    }
                } else {
                    id = R.id.tvCancel;
                }
                // Shared failure path for every missing view in this chain. getResourceName turns
                // the numeric ID into its package:type/entry name for the message, so a missing
                // tvTitle is reported by its full resource name.
                String missingId = viewInflated.getResources().getResourceName(id);
                // An unchecked NullPointerException, so the failure propagates out of invoke to
                // its caller with no declared throws clause.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 4: {
                ConnectionDialogFragment connectionDialogFragment = (ConnectionDialogFragment) target;
                // Uses the error_popup layout; its root must be a ConstraintLayout for the binding
                // constructed below.
                View viewInflated = connectionDialogFragment.getLayoutInflater().inflate(R.layout.error_popup, null, false);
                id = R.id.imgMain;
                ImageView imgMain = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                if (imgMain != null) {
                    id = R.id.tvContent;
                    TextView tvContent = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                    if (tvContent != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                        if (tvTitle != null) {
                            id = R.id.vGoSetting;
                            LinearLayout vGoSetting = (LinearLayout) ViewBindings.findChildViewById(viewInflated, id);
                            if (vGoSetting != null) {
                                // All four looked-up views are required and all four are passed to
                                // the binding along with the root.
                                return new ErrorPopupBinding((ConstraintLayout) viewInflated, imgMain, tvContent, tvTitle, vGoSetting);
                            }
                        } else {
                            id = R.id.tvTitle;
                        }
                    } else {
                        id = R.id.tvContent;
                    }
                } else {
                    id = R.id.imgMain;
                }
                String missingId = viewInflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 5: {
                LoadingDialog loadingDialog = (LoadingDialog) target;
                LoadingDialog.Companion dialogHelper = LoadingDialog.Companion;
                // Same inflate-then-bind pattern as the other layouts, with two required views
                // checked in a fixed order.
                View viewInflated = loadingDialog.getLayoutInflater().inflate(R.layout.loading_dialog, null, false);
                id = R.id.vContent;
                TextView vContent = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                if (vContent != null) {
                    id = R.id.vSpinner;
                    ImageView vSpinner = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                    if (vSpinner != null) {
                        // The root must be a ConstraintLayout for this cast; the content text view
                        // and the spinner image both go into the binding.
                        return new LoadingDialogBinding((ConstraintLayout) viewInflated, vContent, vSpinner);
                    }
                } else {
                    id = R.id.vContent;
                }
                String missingId = viewInflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 6: {
                PermissionDialog permissionDialog = (PermissionDialog) target;
                // Four views are required here, checked in the order image, text, cancel row,
                // settings row.
                View viewInflated = permissionDialog.getLayoutInflater().inflate(R.layout.dialog_permission, null, false);
                id = R.id.imgPermission;
                ImageView imgPermission = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                if (imgPermission != null) {
                    id = R.id.tvPermission;
                    TextView tvPermission = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                    if (tvPermission != null) {
                        id = R.id.vCancel;
                        LinearLayout vCancel = (LinearLayout) ViewBindings.findChildViewById(viewInflated, id);
                        if (vCancel != null) {
                            id = R.id.vGoSetting;
                            LinearLayout vGoSetting = (LinearLayout) ViewBindings.findChildViewById(viewInflated, id);
                            if (vGoSetting != null) {
                                // Only the two clickable rows go into the binding. The image and
                                // text views are still required, so a layout lacking them fails
                                // even though the binding does not hold them.
                                return new PermissionDialogBinding((ConstraintLayout) viewInflated, vCancel, vGoSetting);
                            }
                        } else {
                            id = R.id.vCancel;
                        }
                    } else {
                        id = R.id.tvPermission;
                    }
                } else {
                    id = R.id.imgPermission;
                }
                String missingId = viewInflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 7: {
                ProPresetPopupDialog proPresetPopupDialog = (ProPresetPopupDialog) target;
                // Six views are required in a fixed order: the close button, image, two button
                // rows, content text and title.
                View viewInflated = proPresetPopupDialog.getLayoutInflater().inflate(R.layout.pro_preset_popup, null, false);
                id = R.id.close;
                ImageButton close = (ImageButton) ViewBindings.findChildViewById(viewInflated, id);
                if (close != null) {
                    id = R.id.imgMain;
                    ImageView imgMain = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                    if (imgMain != null) {
                        id = R.id.remove_preset_button;
                        LinearLayout removePresetButton = (LinearLayout) ViewBindings.findChildViewById(viewInflated, id);
                        if (removePresetButton != null) {
                            id = R.id.subscribe_button;
                            LinearLayout subscribeButton = (LinearLayout) ViewBindings.findChildViewById(viewInflated, id);
                            if (subscribeButton != null) {
                                id = R.id.tvContent;
                                TextView tvContent = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                if (tvContent != null) {
                                    id = R.id.tvTitle;
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                    if (tvTitle != null) {
                                        // The binding keeps the root, close button, both button
                                        // rows and title; the image and content text are checked
                                        // but not passed on.
                                        return new ProPresetPopupBinding((ConstraintLayout) viewInflated, close, removePresetButton, subscribeButton, tvTitle);
                                    }
                                } else {
                                    id = R.id.tvContent;
                                }
                            }
                        }
                    }
                } else {
                    id = R.id.close;
                }
                String missingId = viewInflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 8: {
                LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) target;
                // Inflates the save-success layout from a LoadingDialogFragment host. vSpinner
                // must exist for the binding to be built, though only vContent is passed to it.
                View viewInflated = loadingDialogFragment.getLayoutInflater().inflate(R.layout.save_image_success_dialog, null, false);
                id = R.id.vContent;
                TextView vContent = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                if (vContent != null) {
                    id = R.id.vSpinner;
                    ImageView vSpinner = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                    if (vSpinner != null) {
                        // The root must be a ConstraintLayout for this cast to succeed.
                        return new SaveImageSuccessDialogBinding((ConstraintLayout) viewInflated, vContent);
                    }
                } else {
                    id = R.id.vContent;
                }
                String missingId = viewInflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 9: {
                SelectTierDialog selectTierDialog = (SelectTierDialog) target;
                // This layout needs twelve views, looked up in a fixed order from the divider to
                // the pro panel; the first absent one is reported by the failure path below.
                View viewInflated = selectTierDialog.getLayoutInflater().inflate(R.layout.download_enhance_image_selection_dialog, null, false);
                id = R.id.divider;
                // The divider is looked up as a plain View, so any widget type with that ID
                // satisfies the check.
                View divider = ViewBindings.findChildViewById(viewInflated, id);
                if (divider != null) {
                    id = R.id.ivBestIcon;
                    ImageView ivBestIcon = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                    if (ivBestIcon != null) {
                        id = R.id.iv_close;
                        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                        if (ivClose != null) {
                            id = R.id.ivIcon;
                            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                            if (ivIcon != null) {
                                id = R.id.ivProBadge;
                                ImageView ivProBadge = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                                if (ivProBadge != null) {
                                    id = R.id.textBestQuality;
                                    TextView textBestQuality = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                    if (textBestQuality != null) {
                                        id = R.id.textDescriptionBest;
                                        TextView textDescriptionBest = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                        if (textDescriptionBest != null) {
                                            id = R.id.textDescriptionFree;
                                            TextView textDescriptionFree = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                            if (textDescriptionFree != null) {
                                                id = R.id.textFree;
                                                TextView textFree = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                                if (textFree != null) {
                                                    id = R.id.tvFreeBadge;
                                                    TextView tvFreeBadge = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                                    if (tvFreeBadge != null) {
                                                        id = R.id.tvSale;
                                                        TextView tvSale = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                                                        if (tvSale != null) {
                                                            id = R.id.vFree;
                                                            ConstraintLayout vFree = (ConstraintLayout) ViewBindings.findChildViewById(viewInflated, id);
                                                            if (vFree != null) {
                                                                id = R.id.vPro;
                                                                ConstraintLayout vPro = (ConstraintLayout) ViewBindings.findChildViewById(viewInflated, id);
                                                                if (vPro != null) {
                                                                    // The binding holds the root, divider, close icon,
                                                                    // sale text and both tier panels. The remaining
                                                                    // views only have to exist.
                                                                    return new EnhanceImageSelectionDialogBinding((LinearLayout) viewInflated, divider, ivClose, tvSale, vFree, vPro);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            id = R.id.iv_close;
                        }
                    } else {
                        id = R.id.ivBestIcon;
                    }
                } else {
                    id = R.id.divider;
                }
                String missingId = viewInflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 10: {
                MessageDialog messageDialog = (MessageDialog) target;
                // Uses the common dialog layout; its root must be a LinearLayout for the binding
                // below.
                View viewInflated = messageDialog.getLayoutInflater().inflate(R.layout.dialog_common, null, false);
                id = R.id.ivIcon;
                ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(viewInflated, id);
                if (ivIcon != null) {
                    id = R.id.tvContent;
                    TextView tvContent = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                    if (tvContent != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(viewInflated, id);
                        if (tvTitle != null) {
                            id = R.id.vPrimary;
                            // Both action buttons are looked up as AppCompatButton, so the layout
                            // must declare them as that type or a subclass, or the cast fails.
                            AppCompatButton vPrimary = (AppCompatButton) ViewBindings.findChildViewById(viewInflated, id);
                            if (vPrimary != null) {
                                id = R.id.vSecondary;
                                AppCompatButton vSecondary = (AppCompatButton) ViewBindings.findChildViewById(viewInflated, id);
                                if (vSecondary != null) {
                                    // All five looked-up views are passed to the binding along
                                    // with the root.
                                    return new CommonDialogBinding((LinearLayout) viewInflated, ivIcon, tvContent, tvTitle, vPrimary, vSecondary);
                                }
                            } else {
                                id = R.id.vPrimary;
                            }
                        } else {
                            id = R.id.tvTitle;
                        }
                    } else {
                        id = R.id.tvContent;
                    }
                } else {
                    id = R.id.ivIcon;
                }
                String missingId = viewInflated.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            default:
                // Any kind outside 0 to 10 lands here. The host is cast to EditBackgroundView and
                // passed to the static notifyBackgroundTransformListener.
                EditBackgroundView.notifyBackgroundTransformListener((EditBackgroundView) target);
                // Unit.INSTANCE is the Kotlin no-value result, so callers get a normal return
                // rather than null.
                return Unit.INSTANCE;
        }
    }
}
