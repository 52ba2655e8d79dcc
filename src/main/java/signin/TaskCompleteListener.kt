/*
 * Resumes a suspended coroutine with whether a Play Services Task succeeded. Kind 0 resumes
 * unconditionally, and other kinds resume only while the continuation is still active.
 */
package signin

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TaskCompleteListener(private val continuation: CancellableContinuation<Boolean>, private val kind:kotlin.Int) : OnCompleteListener<kotlin.Any> {
    override fun onComplete(task: Task<kotlin.Any>) {
        when(kind){
            0 -> continuation.resume(task.isSuccessful)
            else ->{
                if (continuation.isActive){
                    continuation.resume(task.isSuccessful)
                }
            }
        }
    }
}
