package app.compose.editor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import gg.AnalyticsHolder;

import app.remove.ui2.BaseActivity;

import ixvelio.app.remove.data.SaveImageResult;
import ixvelio.app.remove.network.model.EnhanceVideoTask;
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity;

import media2.MediaAsset;

/**
 * Type selects an action: 0 selects the current page's asset, 1 logs and shares a saved image, 2
 * opens a video task, others pass the asset to a callback.
 */
public final class ActionRunner implements wn.a_2 {
    public final int type;
    public final Object result;
    public final Object primary;
    public final Object secondary;
    public final Object callback;

    public ActionRunner(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
        this.callback = obj3;
        this.result = obj4;
    }

    /**
     * Builds the video-task action; fields are reused with different meanings per type.
     */
    public ActionRunner(wn.a_2 callback, EnhanceVideoTask task, Context context, w0.w0_2 result) {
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
                int currentPage = ((f0.d_2) this.secondary).j();
                // A page without an asset does nothing, not even the callback.
                MediaAsset asset = (MediaAsset) ((z7.b_2) this.primary).c(currentPage);
                if (asset != null) {
                    ((wn.a_2) this.callback).invoke();
                    ((PickerViewModel) this.result).selectAsset(asset);
                }
                return jn.c0_2.a;
            case 1:
                new Bundle();
                String str = (String) this.primary;
                Bundle bundle = new Bundle();
                // Missing ids are logged as empty strings.
                if (str == null) {
                    str = "";
                }
                bundle.putString("session_id", str);
                String str2 = (String) this.secondary;
                if (str2 == null) {
                    str2 = "";
                }
                bundle.putString("image_id", str2);
                AnalyticsHolder.getInstance().analytics.zzy("POPUP_SAVED_IMAGE_CLICK_SHARE", bundle);
                SaveImageResult saveImageResult = (SaveImageResult) this.result;
                Uri savedUri = saveImageResult != null ? saveImageResult.getSavedUri() : null;
                BaseActivity baseActivity = (BaseActivity) this.callback;
                // Without a saved uri the click is only logged.
                if (savedUri != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", savedUri);
                    intent.setType("image/*");
                    baseActivity.startActivity(Intent.createChooser(intent, null));
                }
                return jn.c0_2.a;
            case 2:
                ((wn.a_2) this.callback).invoke();
                EnhanceVideoTask enhanceVideoTask = (EnhanceVideoTask) this.primary;
                // Completed tasks also set the flag before the screen opens.
                if (enhanceVideoTask.isCompleted()) {
                    ((w0.w0_2) this.result).setValue(Boolean.TRUE);
                }
                int i = VideoEnhancerActivity.REQUEST_CODE;
                Context context2 = (Context) this.secondary;
                context2.startActivity(com.bumptech.glide.e_2.M(context2, enhanceVideoTask));
                String taskId = enhanceVideoTask.getTaskId();
                // A missing task id is sent as an empty string.
                com.android.billingclient.api.p_2.e(new jn.l_2("task_id", taskId == null ? "" : taskId));
                return jn.c0_2.a;
            default:
                int currentPage2 = ((f0.d_2) this.secondary).j();
                MediaAsset asset2 = (MediaAsset) ((z7.b_2) this.primary).c(currentPage2);
                if (asset2 != null) {
                    ((wn.a_2) this.callback).invoke();
                    ((wn.l_2) this.result).invoke(asset2);
                }
                return jn.c0_2.a;
        }
    }
}
