package app.aitools

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Turns a failure of the upstream flow into a ServiceError for the given image.
class ErrorResultEmitter(
    val label: Ref.ObjectRef<String>,
    val uri: Uri
) {
    suspend operator fun invoke(collector: FlowCollector<in ServiceError>, error: Throwable) {
        // A null exception message becomes an empty string, so a ServiceError always carries some
        // text.
        collector.emit(ServiceError(uri, label.element, error.message ?: ""))
    }
}
