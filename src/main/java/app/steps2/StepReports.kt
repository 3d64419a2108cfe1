package app.steps2

import app.base.DocvSessionService
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata

/**
 * Reports a step's status to the service through the step queue
 */
internal fun sendSignal(type: APIContract.Step.Type, status: APIContract.Step.Status) =
    DocvSessionService.reportStep(type, status)

/**
 * Sends a step's metadata to the service through the step queue
 */
internal fun sendMetadata(type: APIContract.Step.Type, vararg metadata: IMetadata) =
    DocvSessionService.addStepMetadata(type, *metadata)
