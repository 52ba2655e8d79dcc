package app.remove.scan

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.suspendCancellableCoroutine
import signin.TaskCompleteListener

class FirebaseCredentialSignIn(
    private val credential: AuthCredential,
    private val activity: Activity
){
    /**
     * Suspends until the sign-in task completes. The listener is not tied to activity, so the Tasks
     * API keeps it when the activity stops.
     */
    suspend fun signIn() =
        suspendCancellableCoroutine { continuation ->
            val instance = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            (instance.signInWithCredential(credential) as Task<Any>).addOnCompleteListener(TaskCompleteListener(continuation, 1))
        }
}
