/*
 * Uploads a source image for retouching and publishes the outcome into the view model's
 * saveLoadingState, as a resumable state machine. The label field records where to resume. At 0 it
 * sets the state to ImageEditor.INSTANCE and starts uploadImage. At 1 it takes the upload's
 * response, decodes its image into a bitmap and saves that bitmap as PNG. At 2 it takes the Uri
 * returned by uploadLocalUri. Success ends in a LayerSuccess with that Uri (null when saving
 * produced none) and the request id, while a failure of the upload or of the response cast ends in
 * a LayerError.
 */
package editor.actions;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.settings.QJ.FKKNEVtKyC;

import async.CoroutineScope;
import base.ResultFailure;
import base.Results;
import base.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import flow.MutableState;
import functions.BrushSizeCallback;
import app.dispatch2.BitmapLoader;
import intrinsics.CoroutineSingletons;
import remote.ImageUploader;
import app.remove.scan.ImageProcessor;

import ixvelio.app.remove.network.model.RetouchResponse;

public final class RetouchUploadJob extends SuspendLambda implements BrushSizeCallback {
    public final TemplateEditorViewModel repository;
    /**
     * owner, step and result keep the view model, the request id and the outcome across the
     * suspension at label 2; result first holds the scope passed to create.
     */
    public TemplateEditorViewModel owner;
    public int step;
    public int label;
    public Object result;

    public final int requestId;
    public final Uri sourceUri;

    public RetouchUploadJob(
            TemplateEditorViewModel templateEditorViewModel,
            Uri uri,
            int requestId,
            Continuation continuation
    ) {
        super(2, continuation);
        this.repository = templateEditorViewModel;
        this.sourceUri = uri;
        this.requestId = requestId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Uri sourceUri = this.sourceUri;
        int requestId = this.requestId;
        RetouchUploadJob job = new RetouchUploadJob(
                this.repository,
                sourceUri,
                requestId,
                continuation
        );
        // The scope arrives through result and is read back at label 0, after which the field is
        // reused for the outcome.
        job.result = obj;
        return job;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((RetouchUploadJob) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons;
        coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = label;
        TemplateEditorViewModel templateEditorViewModel = this.repository;
        int requestId = this.requestId;
        MutableState updatedState = templateEditorViewModel.saveLoadingState;
        Object outcome;
        // Resumes at the stored label: 0 starts the upload, 1 follows the upload, 2 follows storing the result
        finished:
        {
            int stateRequestId;
            Uri uri;
            publish:
            {
                decoded:
                {
                    Throwable failure;
                    failed:
                    {
                        if (currentLabel != 0) {
                            if (currentLabel != 1) {
                                if (currentLabel != 2) {
                                    // Any label other than 0, 1 or 2 means an invalid resume, and
                                    // the job throws.
                                    throw new IllegalStateException(FKKNEVtKyC.oFMlshOYLmSgp);
                                }
                                // Resume at label 2: the locals are restored from the fields saved
                                // before uploadLocalUri, and the resumed value is the Uri that
                                // call produced.
                                stateRequestId = this.step;
                                templateEditorViewModel = this.owner;
                                outcome = this.result;
                                com.android.billingclient.api.p_2.w(obj);
                                uri = (Uri) obj;
                                break publish;
                            }
                            // Resume at label 1: the resumed value is the upload result, and
                            // anything thrown here is caught and turned into the failure outcome.
                            try {
                                com.android.billingclient.api.p_2.w(obj);
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                        } else {
                            com.android.billingclient.api.p_2.w(obj);
                            CoroutineScope coroutineScope = (CoroutineScope) this.result;
                            Object oldValue;
                            // Read-then-compareAndSet retries until the swap succeeds, so the
                            // write is not lost if another writer changes the state in between;
                            // the later state writes use the same loop.
                            do {
                                oldValue = updatedState.getValue();
                            } while (!updatedState.compareAndSet(oldValue, ImageEditor.INSTANCE));
                            Uri sourceUri = this.sourceUri;
                            try {
                                ImageUploader uploader = templateEditorViewModel.uploader;
                                // The label is set before the call, so a suspended upload resumes
                                // in the label 1 branch; returning the marker hands control back
                                // to the caller.
                                this.label = 1;
                                obj = uploader.uploadImage(sourceUri, this);
                                if (obj == coroutineSingletons) {
                                    return coroutineSingletons;
                                }
                            } catch (Throwable th) {
                                failure = th;
                                break failed;
                            }
                        }
                        // A response of any other type makes this cast throw, and the throw is
                        // caught as a failure just like an upload error.
                        try {
                            outcome = (RetouchResponse) obj;
                            break decoded;
                        } catch (Throwable th) {
                            failure = th;
                        }
                    }
                    outcome = com.android.billingclient.api.p_2.l(failure);
                }
                // A failed outcome skips the success publish and goes straight to the error check
                // at the end.
                if (outcome instanceof ResultFailure) {
                    break finished;
                }
                RetouchResponse retouchResponse = (RetouchResponse) outcome;
                ImageProcessor imageProcessor = templateEditorViewModel.imageProcessor;
                Bitmap bitmap = BitmapLoader.decode(retouchResponse.getImage());
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                uri = null;
                // The bitmap is saved as PNG; a null Uri skips the second upload, and the
                // published state then carries a null Uri.
                Uri savedUri = ImageProcessor.saveBitmap(imageProcessor, bitmap, null, format, 2);
                if (savedUri == null) {
                    stateRequestId = requestId;
                } else {
                    // The outcome, the view model and the request id are saved to fields before
                    // suspending, because locals do not survive the suspension.
                    this.result = outcome;
                    this.owner = templateEditorViewModel;
                    this.step = requestId;
                    this.label = 2;
                    obj = templateEditorViewModel.uploadLocalUri(savedUri, this);
                    if (obj == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    stateRequestId = requestId;
                    uri = (Uri) obj;
                }
            }
            // Publishes LayerSuccess with the uploaded Uri, or with null when saving the bitmap
            // gave no Uri, together with the request id.
            MutableState loadingState = templateEditorViewModel.saveLoadingState;
            Object oldValue;
            do {
                oldValue = loadingState.getValue();
            } while (!loadingState.compareAndSet(oldValue, new LayerSuccess(uri, stateRequestId)));
        }
        // LayerError is published only when exceptionOrNull finds a throwable in the outcome, and
        // it uses the request id read at entry.
        Throwable th = Results.exceptionOrNull(outcome);
        if (th != null) {
            Object oldValue;
            do {
                oldValue = updatedState.getValue();
            } while (!updatedState.compareAndSet(oldValue, new LayerError(requestId, th)));
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
