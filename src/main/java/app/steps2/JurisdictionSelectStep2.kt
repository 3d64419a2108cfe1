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
import app.locator.ServiceLocator
import app.steps.MetadataStep
import app.steps.StepEvent
import app.workflow.Workflow

internal suspend fun submitJurisdictionSelect() {
    // Field text is read once, at call time. Empty text is sent as is, because nothing here checks
    // it.
    val countryMetadata = JurisdictionCountrySelectMetadata(
        JurisdictionFields.countryFieldValue.value.text
    )
    val stateMetadata = JurisdictionStateSelectMetadata(
        JurisdictionFields.stateFieldValue.value.text
    )
    val type = APIContract.Step.Type.JURISDICTION_SELECT
    // Country and state go together in one metadata step, with country first.
    val metadata = arrayOf<IMetadata>(countryMetadata, stateMetadata)
    val result: Result<TransactionResult, AppException> =
        if (!ServiceLocator.get(Workflow::class).hasActiveSession()) {
            Failure(AppException.InvalidSession)
        } else {
            val step = MetadataStep(type, metadata)
            ServiceLocator.get(IAsyncQueue::class).enqueue(step)
            Success(TransactionResult.Queued)
        }
    // After the metadata is queued, report the step as completed
    result.async {
        val stepType = APIContract.Step.Type.JURISDICTION_SELECT
        val status = APIContract.Step.Status.COMPLETED
        val statusResult: Result<TransactionResult, AppException> =
            if (!ServiceLocator.get(Workflow::class).hasActiveSession()) {
                Failure(AppException.InvalidSession)
            } else when (status) {
                APIContract.Step.Status.COMPLETED -> {
                    // The completion is queued after the metadata step, so the metadata is ahead
                    // of it in enqueue order.
                    ServiceLocator.get(IAsyncQueue::class).enqueue(stepType)
                    Success(TransactionResult.StepCompleted)
                }
                else -> {
                    ServiceLocator.get(IAsyncQueue::class).enqueue(StepEvent(stepType, status))
                    Success(TransactionResult.Queued)
                }
            }
        statusResult
    }
}
