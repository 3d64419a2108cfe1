/*
 * Implements ContractBase as one object: short-code verification and session start are passed to
 * SessionService.SessionActions, while step reports and step metadata become events on the
 * IAsyncQueue resolved from ServiceLocator. reportStep and addStepMetadata first read the Workflow
 * from the same locator and return a Failure with InvalidSessionException unless its isFinished()
 * is true. Otherwise they enqueue and return a Success at once, without waiting for the queue;
 * awaitCompletion is the call that waits.
 */
package app.base

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.patterns.IAsyncQueue
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success
import app.services.ServiceLocator
import app.error.AppException
import app.error.TransactionResult
import app.session.logVerificationStep
import app.session.SessionService
import app.steps.MetadataStep
import app.steps.StepEvent
import app.workflow.Workflow
import app.workflow2.Workflow as ShortCodeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DocvSessionService : ContractBase {

    override suspend fun shortCodeVerify(
        session: ShortCodeRequest,
    ): Result<TransactionResult, AppException> {
        return SessionService.SessionActions.runChallenge(session)
    }

    override suspend fun startSession(): Result<TransactionResult, AppException> {
        return SessionService.SessionActions.startSessionFlow()
    }

    suspend fun drainQueue() {
        // The scope is built inline and never kept, so drainQueue returns as soon as the job is
        // launched and the caller has no handle to join or cancel it; the block comes from
        // logVerificationStep, given this object.
        CoroutineScope(Dispatchers.Default).launch(block = logVerificationStep(this))
    }

    /**
     * Returns once every step report queued so far has reached the service
     */
    suspend fun awaitCompletion() = ServiceLocator.get(IAsyncQueue::class).awaitCompletion()

    fun reportStep(
        type: APIContract.Step.Type,
        status: APIContract.Step.Status,
    ): Result<TransactionResult, AppException> {
        val session = ServiceLocator.get(Workflow::class)
        if (!session.isFinished()) {
            return Failure(AppException.InvalidSessionException.INSTANCE)
        }

        val queue = ServiceLocator.get(IAsyncQueue::class)
        // INIT asks the queue to dispatch the step itself and answers Pending; any other status is
        // sent as a StepEvent and answers Idle.
        when (status) {
            APIContract.Step.Status.INIT -> {
                queue.dispatchStep(type)
                return Success(TransactionResult.Pending)
            }
            else -> {
                queue.dispatchRequest(StepEvent(type, status))
                return Success(TransactionResult.Idle)
            }
        }
    }

    override fun addStepMetadata(
        type: APIContract.Step.Type,
        vararg metadata: IMetadata,
    ): Result<out TransactionResult, AppException> {
        val session = ServiceLocator.get(Workflow::class)
        if (!session.isFinished()) {
            return Failure(AppException.InvalidSessionException.INSTANCE)
        }

        // The vararg array is passed as is, so a call with no metadata still enqueues a
        // MetadataStep.
        val metadataStep =
            MetadataStep(type = type, metadata = metadata)
        val queue = ServiceLocator.get(IAsyncQueue::class)
        queue.dispatchEvent(metadataStep)

        return Success(TransactionResult.Idle)
    }
}
