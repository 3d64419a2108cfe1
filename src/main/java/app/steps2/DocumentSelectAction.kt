package app.steps2

import app.workflow.DocumentCaptureType
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.DocumentSelectMetadata
import kotlinx.coroutines.CoroutineScope

// Sends the document selection metadata and, once queued, marks the selection step as completed
internal val documentSelectAction: suspend CoroutineScope.() -> Unit = {
    sendMetadata(APIContract.Step.Type.DOCUMENT_SELECT, DocumentSelectMetadata(DocumentCaptureType.PASSPORT))
        .async { sendSignal(APIContract.Step.Type.DOCUMENT_SELECT, APIContract.Step.Status.COMPLETED) }
}
