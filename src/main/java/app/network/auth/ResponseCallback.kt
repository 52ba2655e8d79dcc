/*
 * Turns callback-based Retrofit calls and Play services tasks into a suspended coroutine by
 * resuming one CancellableContinuation. The same object can act as a Retrofit Callback, a Task
 * completion listener and a Task failure listener. Each of these paths resumes the continuation,
 * either with a value or with an exception.
 */
package app.network.auth

import retrofit2.HttpException

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Invocation
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseCallback(val continuation: CancellableContinuation<Any?>) :
    OnFailureListener, Callback<Any?>, OnCompleteListener<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                // A successful response with no body becomes an exception that names the Retrofit
                // interface method. The method is read from the Invocation tag that Retrofit
                // attaches to each request, and the !! assumes that tag is present.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " + method.declaringClass.name + "." + method.name +
                            " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
            } else {
                continuation.resume(body)
            }
        } else {
            // A non-2xx status resumes with HttpException, which keeps the Response so callers can
            // inspect it.
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onComplete(task: Task<Any?>) {
        // This check stops the task listener from resuming a continuation that is already
        // cancelled or completed.
        if (this.continuation.isActive) {
            if ((task).isSuccessful) {
                // Task results are expected to be GetTokenResult; a failed task yields null rather
                // than an exception.
                continuation.resume((task.result as GetTokenResult).token)
            } else {
                continuation.resume(null)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }

}
