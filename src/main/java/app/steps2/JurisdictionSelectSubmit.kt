/*
 * Submits the jurisdiction choice by reading the current text of countryFieldValue and
 * searchFieldValue from JurisdictionSelectStep. It wraps the two strings as country and state
 * metadata and queues them in one MetadataStep for JURISDICTION_SELECT. A second stage inside
 * result.async queues a COMPLETED StepEvent for that step. Before touching the IAsyncQueue, each
 * stage looks up the Workflow in ServiceLocator and returns a Failure with InvalidSessionException
 * when isFinished() is false.
 */
package app.steps2

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.api.model.JurisdictionCountrySelectMetadata
import com.ixvilix.docv.core.internal.api.model.JurisdictionStateSelectMetadata
import com.ixvilix.docv.core.internal.patterns.IAsyncQueue
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success
import app.error.AppException
import app.error.TransactionResult
import app.services.ServiceLocator
import app.steps.MetadataStep
import app.steps.StepEvent
import app.workflow.Workflow

internal suspend fun submitJurisdictionSelect() {
    // The text is read once, when this function is called, so edits made to the field after this
    // point are not part of the submitted metadata.
    val countryMetadata = JurisdictionCountrySelectMetadata(
        JurisdictionSelectStep.countryFieldValue.value.text
    )
    val stateMetadata = JurisdictionStateSelectMetadata(
        JurisdictionSelectStep.searchFieldValue.value.text
    )
    val type = APIContract.Step.Type.JURISDICTION_SELECT
    // The array holds the country first and the state second, and both go into a single
    // MetadataStep rather than two separate dispatches.
    val metadata = arrayOf<IMetadata>(countryMetadata, stateMetadata)
    // Only the true branch of isFinished() reaches dispatchEvent; the other branch returns the
    // InvalidSessionException Failure.
    val result: Result<TransactionResult, AppException> =
        if (!ServiceLocator.get(Workflow::class).isFinished()) {
            Failure(AppException.InvalidSessionException.INSTANCE)
        } else {
            val step = MetadataStep(type, metadata)
            ServiceLocator.get(IAsyncQueue::class).dispatchEvent(step)
            Success(TransactionResult.Idle)
        }
    // After the metadata is queued, report the step as completed
    result.async {
        val stepType = APIContract.Step.Type.JURISDICTION_SELECT
        val status = APIContract.Step.Status.COMPLETED
        val statusResult: Result<TransactionResult, AppException> =
            if (!ServiceLocator.get(Workflow::class).isFinished()) {
                Failure(AppException.InvalidSessionException.INSTANCE)
            } else when (status) {
                APIContract.Step.Status.INIT -> {
                    // INIT creates the step; any other status, such as this completion, updates it.
                    ServiceLocator.get(IAsyncQueue::class).dispatchStep(stepType)
                    Success(TransactionResult.Pending)
                }
                else -> {
                    ServiceLocator.get(IAsyncQueue::class).dispatchRequest(StepEvent(stepType, status))
                    Success(TransactionResult.Idle)
                }
            }
        // The block evaluates to this Result.
        statusResult
    }
}
