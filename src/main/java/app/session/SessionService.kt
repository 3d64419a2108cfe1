/*
 * Declares the session operations and, in SessionActions, carries out each step of a verification
 * session against services fetched from ServiceLocator. Every action returns a railway Result: the
 * API call's outcome passes through handlers chained with then, and onFail maps failures. Most
 * actions first require the shared IWorkflow to report isFinished; otherwise they return
 * NotStartedError without calling the API. Authentication uses the workflow's short code as client
 * id. decideSession waits on the given session service before requesting a decision.
 */
package app.session

import android.content.Context
import android.os.Build
import app.base.DocvSessionService
import app.document.DocumentImage
import app.document.DocumentItem
import app.error.AppException
import app.error.TransactionResult
import app.services.ServiceLocator
import app.services.DeviceInfo
import app.services.Tracker
import app.workflow.Workflow as IWorkflow
import app.workflow2.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IAuditAPI
import com.ixvilix.docv.core.internal.api.IAuthAPI
import com.ixvilix.docv.core.internal.api.ISessionAPI
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result

interface SessionService {

    suspend fun shortCodeVerify(workflow: Workflow): Result<TransactionResult, AppException>

    suspend fun startSession(): Result<TransactionResult, AppException>

    /**
     * Accepts any number of metadata items, including none, for a step of the given type.
     */
    fun addStepMetadata(type: APIContract.Step.Type, vararg metadata: IMetadata): Result<TransactionResult, AppException>

    object SessionActions {

        // Authenticates with the client_credentials grant and sends the app's package name. On
        // success, AuthSuccess receives the workflow.
        suspend fun verifyShortCode(workflow: Workflow): Result<TransactionResult, AppException> {
            ServiceLocator.get(Tracker::class).logDebug(AuthenticatingLabel)
            val auth = ServiceLocator.get(IAuthAPI::class)
            val clientId = workflow.shortCode
            val packageName = ServiceLocator.get(Context::class).packageName
            val request = APIContract.Auth.Request(packageName, "2.0.0", "client_credentials")
            return auth.auth(clientId, request)
                .then(AuthSuccess(workflow))
                .onFail(AuthFailure)
        }

        // Two-stage exchange: ChallengeSuccess handles the challenge response, then asyncFlatten
        // chains a suspending follow-up through AuthVerifyReference on the same auth API.
        // ChallengeCompletion then applies the outcome to the workflow.
        suspend fun runChallenge(workflow: Workflow): Result<TransactionResult, AppException> {
            ServiceLocator.get(Tracker::class).logDebug(ShortCodeVerifyLabel)
            val auth = ServiceLocator.get(IAuthAPI::class)
            val clientId = workflow.shortCode

            return auth.challenge(clientId)
                .then(ChallengeSuccess)
                .asyncFlatten(AuthVerifyReference(auth))
                .then(ChallengeCompletion(workflow))
                .onFail(ChallengeFailure)
        }

        suspend fun startSessionFlow(): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isFinished()) {
                return Failure(AppException.NotStartedError.INSTANCE)
            }
            ServiceLocator.get(Tracker::class).logDebug(StartSessionMessage)
            ServiceLocator.getLazy(Context::class)

            // The fallbacks keep the request complete when the build reports no model or release
            // string.
            val model = Build.MODEL ?: "Android Model"
            val id = DeviceInfo.identifier()
            val version = Build.VERSION.RELEASE ?: "0"

            val request = APIContract.Transaction.Request("en-us", "google", model, id, version)
            val session = ServiceLocator.get(ISessionAPI::class)
            return session.start(request)
                .then(completeUnit)
                .onFail(StartFailure)
        }

        suspend fun submitSession(): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isFinished()) {
                return Failure(AppException.NotStartedError.INSTANCE)
            }
            ServiceLocator.get(Tracker::class).logDebug(SubmitSessionLabel)
            val session = ServiceLocator.get(ISessionAPI::class)
            return session.submit()
                .then(SubmitSuccess)
                .onFail(SubmitFailure)
        }

        // Sends the item's image, converted to PNG bytes, to the workflow's current step; the step
        // id and type come from the workflow, not the caller.
        suspend fun uploadStep(type: APIContract.Step.Type, item: DocumentItem): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isFinished()) {
                return Failure(AppException.NotStartedError.INSTANCE)
            }
            // Only the active step with an id and the same type may receive the upload
            val isExpectedStep = if (ServiceLocator.get(IWorkflow::class).currentStep != null) {
                val stepId = ServiceLocator.get(IWorkflow::class).currentStep?.id
                !stepId.isNullOrEmpty() && ServiceLocator.get(IWorkflow::class).currentStep?.type == type
            } else {
                false
            }
            if (!isExpectedStep) {
                return Failure(AppException.InvalidSessionStateException.INSTANCE)
            }
            val steps = ServiceLocator.get(IStepAPI::class)
            // These !! reads rely on the check above, which returned early when currentStep was
            // null.
            val stepId = ServiceLocator.get(IWorkflow::class).currentStep!!.id
            val stepType = ServiceLocator.get(IWorkflow::class).currentStep!!.type
            val bytes = DocumentImage(item.image, null).toPngBytes()
            return steps.upload(stepId, stepType, bytes)
                .then(completeUnit)
                .onFail(UploadFailure)
        }

        suspend fun decideSession(session: DocvSessionService): Result<TransactionResult, AppException> {
            val workflow = ServiceLocator.get(IWorkflow::class)
            if (!workflow.isFinished()) {
                return Failure(AppException.NotStartedError.INSTANCE)
            }
            // Suspends until awaitCompletion returns, so the decision is requested only
            // afterwards.
            session.awaitCompletion()
            val sessionApi = ServiceLocator.get(ISessionAPI::class)
            return sessionApi.decision()
                .async(DecisionHandler(workflow))
                .onFail(DecisionFailure)
        }

        // Creates the step at the service, then reports it started.
        suspend fun startStep(type: APIContract.Step.Type): Result<TransactionResult, AppException> =
            DocvSessionService.reportStep(type, APIContract.Step.Status.INIT)
                .asyncFlatten { DocvSessionService.reportStep(type, APIContract.Step.Status.STARTED) }

        // Unlike startStep, this does not suspend and reports a single COMPLETED status.
        fun completeStep(type: APIContract.Step.Type): Result<TransactionResult, AppException> =
            DocvSessionService.reportStep(type, APIContract.Step.Status.COMPLETED)

        suspend fun recordConsent(): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isFinished()) {
                return Failure(AppException.NotStartedError.INSTANCE)
            }
            // The consent request always carries true.
            val request = APIContract.Audit.Consent.Request(true)
            val audit = ServiceLocator.get(IAuditAPI::class)
            return audit.recordConsent(request)
                .then(completeUnitResult)
                .onFail(ConsentFailure)
        }
    }
}
