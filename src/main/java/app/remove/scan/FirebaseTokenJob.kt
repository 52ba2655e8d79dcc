/*
 * Suspends until a forced access token refresh finishes for the current Firebase user, handing the
 * task's outcome to the coroutine through ResponseCallback.
 */
package app.remove.scan

import app.firebase.AppStrings
import app.network.auth.ResponseCallback
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FirebaseTokenJob {
    suspend fun run(): Any? =
        suspendCancellableCoroutine { continuation ->
            val instance = FirebaseAuth.getInstance(AppStrings.getApp("sign_in_firebase"))
            val user = instance.currentUser
            if (user != null) {
                (FirebaseAuth.getInstance(user.zza())
                    .getAccessToken(true) as Task<Any?>)
                    .addOnCompleteListener(ResponseCallback(continuation))
            } else {
                // With no signed-in user, the coroutine resumes with null and no token is
                // requested.
                continuation.resume(null)
            }
        }
}
