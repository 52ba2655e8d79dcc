/*
 * Packs four loosely typed references and a type code into a no-argument action, and invoke casts
 * the fields according to that code. Codes 0 and default pick the asset on the pager's current
 * page. Code 1 logs a share click and opens a share chooser. Code 2 opens the video enhancer for a
 * task. Callers must pass objects whose runtime types match the casts for the chosen code, or
 * invoke throws ClassCastException.
 */
package app.compose.editor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import analytics.AnalyticsHolder;

import app.remove.ui2.BaseActivity;

import ixvelio.app.remove.data.SaveImageResult;
import ixvelio.app.remove.network.model.EnhanceVideoTask;
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity;

import media2.MediaAsset;

public final class ActionRunner implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final Object result;
    public final Object primary;
    public final Object secondary;
    public final Object callback;

    /**
     * Argument order is primary, secondary, callback, result. The third argument lands in callback
     * and the fourth in result.
     */
    public ActionRunner(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
        this.callback = obj3;
        this.result = obj4;
    }

    /**
     * Typed constructor for code 2, taking a callback, an enhance task, a Context and a boolean
     * state.
     */
    public ActionRunner(kotlin.jvm.functions.Function0<?> callback, EnhanceVideoTask task, Context context, androidx.compose.runtime.MutableState<Boolean> result) {
        this.type = 2;
        this.callback = callback;
        this.primary = task;
        this.secondary = context;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // The current pager index selects the paging item; a null item means nothing
                // happens at all.
                int currentPage = ((androidx.compose.foundation.pager.PagerState) this.secondary).getCurrentPage();
                MediaAsset asset = (MediaAsset) ((androidx.paging.compose.LazyPagingItems<?>) this.primary).get(currentPage);
                if (asset != null) {
                    ((kotlin.jvm.functions.Function0<?>) this.callback).invoke();
                    ((PickerViewModel) this.result).selectAsset(asset);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                new Bundle();
                String str = (String) this.primary;
                Bundle bundle = new Bundle();
                // Missing session or image ids are logged as empty strings instead of being left
                // out of the bundle.
                if (str == null) {
                    str = "";
                }
                bundle.putString("session_id", str);
                String str2 = (String) this.secondary;
                if (str2 == null) {
                    str2 = "";
                }
                bundle.putString("image_id", str2);
                AnalyticsHolder.getInstance().analytics.logEvent("POPUP_SAVED_IMAGE_CLICK_SHARE", bundle);
                SaveImageResult saveImageResult = (SaveImageResult) this.result;
                // With no save result or no saved Uri, the event is still logged but no share
                // sheet opens.
                Uri savedUri = saveImageResult != null ? saveImageResult.getSavedUri() : null;
                BaseActivity baseActivity = (BaseActivity) this.callback;
                if (savedUri != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", savedUri);
                    intent.setType("image/*");
                    baseActivity.startActivity(Intent.createChooser(intent, null));
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                ((kotlin.jvm.functions.Function0<?>) this.callback).invoke();
                EnhanceVideoTask enhanceVideoTask = (EnhanceVideoTask) this.primary;
                // The state flips to true only for a completed task, while the enhancer activity
                // is started in every case.
                if (enhanceVideoTask.isCompleted()) {
                    ((androidx.compose.runtime.MutableState<Boolean>) this.result).setValue(Boolean.TRUE);
                }
                int i = VideoEnhancerActivity.REQUEST_CODE;
                Context context2 = (Context) this.secondary;
                context2.startActivity(VideoEnhancerActivity.createIntent(context2, enhanceVideoTask));
                String taskId = enhanceVideoTask.getTaskId();
                androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("task_id", taskId == null ? "" : taskId));
                return kotlin.Unit.INSTANCE;
            default:
                // Mirrors code 0, but passes the asset to the Function1 held in result instead of
                // a view model.
                int currentPage2 = ((androidx.compose.foundation.pager.PagerState) this.secondary).getCurrentPage();
                MediaAsset asset2 = (MediaAsset) ((androidx.paging.compose.LazyPagingItems<?>) this.primary).get(currentPage2);
                if (asset2 != null) {
                    ((kotlin.jvm.functions.Function0<?>) this.callback).invoke();
                    ((kotlin.jvm.functions.Function1<Object, ?>) this.result).invoke(asset2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
