package app.session

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.RemoteLogMetadata
import kotlinx.coroutines.CoroutineScope

internal val logVerificationStep: (SessionService) -> suspend CoroutineScope.() -> Unit = { session ->
    {
        // Records the kept log entries under the VERIFICATION step type.
        session.addStepMetadata(APIContract.Step.Type.VERIFICATION, RemoteLogMetadata())
    }
}
