/*
 * Runs one suspending upload: it sends the stored multipart part through the owner's API object
 * and returns that call's result, driven by the Kotlin coroutine state machine keyed on label.
 */
package app.aitools;

import com.google.firebase.perf.util.jWED.VGfxMffbJl;

import app.network.auth.ConnectivityMonitor;

public final class ToolGroupSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
	public final okhttp3.MultipartBody.Part input;
	public final RestorationWorker owner;
	public int label;

	public ToolGroupSuspendLambda(RestorationWorker owner, okhttp3.MultipartBody.Part input, kotlin.coroutines.Continuation completion) {
		super(1, completion);
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final Object invoke(Object object) {
		// Each invocation builds a fresh copy through create, so label starts at 0 and the send
		// runs once per call.
		return ((ToolGroupSuspendLambda) create((kotlin.coroutines.Continuation) object)).invokeSuspend(kotlin.Unit.INSTANCE);
	}

	@Override
	public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion) {
		return new ToolGroupSuspendLambda(this.owner, this.input, completion);
	}


	@Override
	public final Object invokeSuspend(Object result) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		int i = this.label;
		if (i != 0) {
			if (i == 1) {
				kotlin.ResultKt.throwOnFailure(result);
			} else {
				throw new IllegalStateException(VGfxMffbJl.HwfUHDMuAVeIocy);
			}
		} else {
			kotlin.ResultKt.throwOnFailure(result);
			ConnectivityMonitor api = this.owner.getApi();
			// The label is set before sending so that, if send suspends, resumption enters the
			// label-1 branch and returns the delivered result instead of sending again.
			this.label = 1;
			result = api.send(this.input, this);
			if (result == coroutineSingletons) {
				return coroutineSingletons;
			}
		}
		return result;
	}
}
