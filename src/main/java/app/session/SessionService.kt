package app.session

import android.content.Context
import android.os.Build
import app.base.DocvSessionService
import app.document.DocumentItem
import app.error.AppException
import app.error.TransactionResult
import app.locator.ServiceLocator
import app.services.DeviceInfo
import app.services.Tracker
import app.state.IWorkflow
import app.workflow.Workflow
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

    fun addStepMetadata(type: APIContract.Step.Type, vararg metadata: IMetadata): Result<TransactionResult, AppException>

    object SessionActions {

        // The workflow's short code serves as the client id. The request carries the app package
        // name, a fixed "2.0.0" and the client_credentials grant.
        suspend fun verifyShortCode(workflow: Workflow): Result<TransactionResult, AppException> {
            ServiceLocator.get(Tracker::class).logDebug(AuthenticatingLabel)
            val auth = ServiceLocator.get(IAuthAPI::class)
            val clientId = workflow.shortCode
            val packageName = ServiceLocator.getLazy(Context::class).value.packageName
            val request = APIContract.Auth.Request(packageName, "2.0.0", "client_credentials")
            return auth.auth(clientId, request)
                .then(AuthSuccess(workflow))
                .onFail(AuthFailure)
        }

        suspend fun runChallenge(workflow: Workflow): Result<TransactionResult, AppException> {
            ServiceLocator.get(Tracker::class).logDebug(ShortCodeVerifyLabel)
            val auth = ServiceLocator.get(IAuthAPI::class)
            val clientId = workflow.shortCode

            // Fetches a challenge, answers it through ChallengeAnswer on the same auth API, then
            // completes it. A failure at any stage reaches ChallengeFailure.
            return auth.challenge(clientId)
                .then(ChallengeSuccess)
                .asyncFlatten(ChallengeAnswer(auth))
                .then(ChallengeCompletion(workflow))
                .onFail(ChallengeFailure)
        }

        // Returns NotStartedError before any network call unless the workflow is actively in a
        // session; the actions below keep the same guard.
        suspend fun startSessionFlow(): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isActivelyInSession()) {
                return Failure(AppException.NotStartedError)
            }
            ServiceLocator.get(Tracker::class).logDebug(StartSessionMessage)
            ServiceLocator.getLazy(Context::class)

            // Fallbacks keep the request fields non-null when the platform leaves them unset.
            val model = Build.MODEL ?: "Android Model"
            val id = DeviceInfo.identifier()
            val version = Build.VERSION.RELEASE ?: "0"

            // Locale and platform are fixed; only device model, identifier and OS version vary.
            val request = APIContract.Transaction.Request("en-us", "google", model, id, version)
            val session = ServiceLocator.get(ISessionAPI::class)
            return session.start(request)
                .then(StartSuccess)
                .onFail(StartFailure)
        }

        suspend fun submitSession(): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isActivelyInSession()) {
                return Failure(AppException.NotStartedError)
            }
            ServiceLocator.get(Tracker::class).logDebug(SubmitSessionLabel)
            val session = ServiceLocator.get(ISessionAPI::class)
            return session.submit()
                .then(SubmitSuccess)
                .onFail(SubmitFailure)
        }

        // Rejects with InvalidSessionStateException unless an active step exists, has a non-empty
        // id and matches type.
        suspend fun uploadStep(type: APIContract.Step.Type, item: DocumentItem): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isActivelyInSession()) {
                return Failure(AppException.NotStartedError)
            }
            // Only the active step with an id and the same type may receive the upload
            val isExpectedStep = if (ServiceLocator.get(IWorkflow::class).getActive() != null) {
                val stepId = ServiceLocator.get(IWorkflow::class).getActive()?.id
                !stepId.isNullOrEmpty() && ServiceLocator.get(IWorkflow::class).getActive()?.type == type
            } else {
                false
            }
            if (!isExpectedStep) {
                return Failure(AppException.InvalidSessionStateException)
            }
            val steps = ServiceLocator.get(IStepAPI::class)
            // getActive() was checked as non-null above but is read again here, so the active step
            // must not change between reads.
            val stepId = ServiceLocator.get(IWorkflow::class).getActive()!!.id
            val stepType = ServiceLocator.get(IWorkflow::class).getActive()!!.type
            // Only the item's image bytes are uploaded.
            val bytes = item.image().bytes()
            return steps.upload(stepId, stepType, bytes)
                .then(UploadSuccess)
                .onFail(UploadFailure)
        }

        // The decision is requested only after awaitCompletion() on the given session returns.
        suspend fun decideSession(session: DocvSessionService): Result<TransactionResult, AppException> {
            val workflow = ServiceLocator.get(IWorkflow::class)
            if (!workflow.isActivelyInSession()) {
                return Failure(AppException.NotStartedError)
            }
            session.awaitCompletion()
            val sessionApi = ServiceLocator.get(ISessionAPI::class)
            return sessionApi.decision()
                .async(DecisionHandler(workflow, null))
                .onFail(DecisionFailure)
        }

        suspend fun recordConsent(): Result<TransactionResult, AppException> {
            if (!ServiceLocator.get(IWorkflow::class).isActivelyInSession()) {
                return Failure(AppException.NotStartedError)
            }
            // Consent is always recorded as granted.
            val request = APIContract.Audit.Consent.Request(true)
            val audit = ServiceLocator.get(IAuditAPI::class)
            return audit.recordConsent(request)
                .then(ConsentSuccess)
                .onFail(ConsentFailure)
        }
    }
}
