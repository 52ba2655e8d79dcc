/*
 * Coroutine body that turns the view model's current removed-image data into a Template and
 * applies it to the fragment. The aspect ratio comes from the image's origin box. When an image
 * URI was given, a resized copy becomes the template background. If there is no removed image,
 * nothing is applied; showLoading and useCache are only passed on to applyTemplate.
 */
package rx;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Size;

import pn.SuspendLambda;

import pq.CoroutineScope;

import nn.Continuation;

import jn.Unit;

import app.coroutines2.CoroutineSingletons;

import ixvelio.app.remove.data.RemoveBgConfig;
import ixvelio.app.remove.melvovan.data.template.AspectRatio;
import ixvelio.app.remove.melvovan.data.template.Background;
import ixvelio.app.remove.melvovan.data.template.Concept;
import ixvelio.app.remove.melvovan.data.template.Image;
import ixvelio.app.remove.melvovan.data.template.Template;
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData;

import app.remove.scan.ImageProcessor;
import app.remove.scan.RemoteConfigManager;

import app.coroutines.AppBridge;

import app.parcel.HomeUiState;

import wn.Function2;

public final class TemplateBuilderContinuation extends SuspendLambda implements Function2 {
    public final boolean showLoading;
    public final Uri imageUri;
    public final HomeFragment transformInfo;
    public final boolean useCache;

    public TemplateBuilderContinuation(HomeFragment homeFragment, Uri uri, boolean z, boolean z2, Continuation continuation) {
        super(2, continuation);
        this.transformInfo = homeFragment;
        this.imageUri = uri;
        this.showLoading = z;
        this.useCache = z2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept, because the body never uses it.
        return new TemplateBuilderContinuation(this.transformInfo, this.imageUri, showLoading, useCache, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TemplateBuilderContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        HomeFragment homeFragment = this.transformInfo;
        HomeUiState viewModelHomeUiState = homeFragment.getViewModel();
        // Read once at the start, so later changes to removedImage do not affect this run.
        RemovedImageData removedImageData = (RemovedImageData) viewModelHomeUiState.removedImage.getValue();
        Background background = null;
        Template template = null;
        if (removedImageData != null) {
            Rect originBox = removedImageData.getOriginBox();
            AspectRatio aspectRatio = new AspectRatio(originBox.width(), originBox.height());
            Concept conceptZ = com.bumptech.glide.e_2.Z(removedImageData, aspectRatio);
            // The id is the current time in milliseconds, so two templates built in the same
            // millisecond get the same id.
            String strValueOf = String.valueOf(System.currentTimeMillis());
            Uri uri = this.imageUri;
            if (uri != null) {
                Rect originBox2 = removedImageData.getOriginBox();
                AspectRatio aspectRatio2 = new AspectRatio(originBox2.width(), originBox2.height());
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.INSTANCE;
                RemoveBgConfig removeBgConfig = RemoteConfigManager.getRemoveBgConfig();
                // Premium users get the premium dimension from remote config and everyone else
                // gets the free one; the original URI is resized to that dimension.
                int freeDimension = AppBridge.isPremium() ? removeBgConfig.getPremiumDimension() : removeBgConfig.getFreeDimension();
                Uri uriD = viewModelHomeUiState.imageRepository.resize(uri, freeDimension);
                // If resizing returns null, the template is still built, only without a
                // background.
                if (uriD != null) {
                    String path = uriD.getPath();
                    if (path == null) {
                        path = "";
                    }
                    Bitmap bitmapI = ImageProcessor.decodeBitmap(path);
                    // The bitmap's width-to-height ratio is passed as a float (for example, 1200
                    // by 800 gives 1.5), together with the origin box's width and height.
                    Size sizeK = android.support.v4.media.session.a_2.K(((float) bitmapI.getWidth()) / ((float) bitmapI.getHeight()), aspectRatio2.getWidth(), aspectRatio2.getHeight());
                    Image image = new Image(uriD.getPath(), null, sizeK.getWidth(), sizeK.getHeight(), 0.0f, 0.0f, 50, null);
                    background = new Background(null, image, null, null, null, null, 61, null);
                }
            }
            // Built whenever removed data exists; background stays null when there was no URI or
            // no resized file.
            template = new Template(strValueOf, null, null, null, null, null, null, aspectRatio, background, g9.g_2.B(conceptZ), null, null, 3198, null);
        }
        if (template != null) {
            homeFragment.applyTemplate(template, this.showLoading, this.useCache);
        }
        return Unit.INSTANCE;
    }
}
