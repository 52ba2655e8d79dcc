package app.remove.scan

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.network.model.UpdatePaymentResponse
import ixvelio.app.remove.network.model.UserInfoResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import retrofit2.Response

/** Waits until the sign-in app has a user, and gives that user's id. */
class DelayBlock : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        while (auth.currentUser == null) delay(500L)
        return auth.currentUser?.uid
    }
}

/** Signs the credential in on the sign-in app; true when a user came back. */
class VerifyCredentialBlock(
    private val credential: AuthCredential,
    private val activity: Activity
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        return auth.signInWithCredential(credential).await()?.user != null
    }
}

/** The user the backend keeps for the sign-in token, asked with it as the Authorization (the first commit's AuthorizedRequestJob). */
internal fun userInfoBlock(repository: SubscriptionRepository, userId: String): suspend () -> Response<UserInfoResponse> =
    { AuthorizedRequestJob(repository, userId).run() }

internal fun updatePaymentUrlBlock(repository: SubscriptionRepository, userId: String): suspend () -> Response<UpdatePaymentResponse> =
    { FetchRemoteJob(repository, userId).run() }
