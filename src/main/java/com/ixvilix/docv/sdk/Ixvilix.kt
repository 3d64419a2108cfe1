package com.ixvilix.docv.sdk

import android.content.Context
import androidx.activity.ComponentActivity
import app.session.SessionActions
import app.base.ContractBase
import app.base.DocvSessionService
import app.base.FaceMeshInitializer
import app.document.DocumentItem
import app.listeners.FaceMeshHolder
import localization.Locale
import app.session.SessionService
import workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract.Step
import com.ixvilix.docv.core.internal.api.model.IMetadata
import di.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The [Ixvilix] class implements [ContractBase] by delegating to [DocvSessionService]
 */
class Ixvilix internal constructor() : ContractBase by DocvSessionService {

    /**
     * Created once per instance; registerForActivityResult and createIntent both use this same
     * contract.
     */
    val contract = Contract()

    override fun onInitialized() {
        // Runs in a new scope on Dispatchers.Default that is not stored, so this returns at once
        // and nothing here can cancel the job.
        CoroutineScope(Dispatchers.Default).launch(block = FaceMeshInitializer())
    }

    override fun onClose() {
        // Resets the located SessionService first, then closes the shared face mesh.
        ServiceLocator.get(SessionService::class).reset()
        FaceMeshHolder.get().close()
    }

    /**
     * Starts a new session
     */
    override suspend fun startSession() = SessionActions.startSessionFlow()

    /**
     * Records consent
     */
    override suspend fun recordConsent() = SessionActions.recordConsent()

    /**
     * Decides the session
     */
    override suspend fun sessionDecision() = SessionActions.decideSession(DocvSessionService)

    /**
     * Submits the session
     */
    override suspend fun submitSession() = SessionActions.submitSession()

    /**
     * Verifies code provided for livenss challenge
     */
    override suspend fun authenticate(workflow: Workflow)= SessionActions.verifyShortCode(workflow)

    /**
     * Updates the user capture stage that an action has occurred
     *
     * @param[type] Stage for example selfie
     */
    override fun startStep(type: Step.Type) = DocvSessionService.reportStep(type, Step.Status.STARTED)

    /**
     * Adds Metadata to the Session stages
     *
     * @param[type] Stage for example selfie
     * @param[metadata] Metadata entries to add
     */
    override fun addStepMetadata(
        type: Step.Type,
        vararg metadata: IMetadata,
    ) = DocvSessionService.addStepMetadata(type, *metadata)

    /**
     * Suspends while SessionActions uploads the image for the given step.
     */
    override suspend fun addStepImage(
        type: Step.Type,
        image: DocumentItem,
    ) = SessionActions.uploadStep(type, image)

    /**
     * Updates the user capture stage that an action has occurred
     *
     * @param[type] Stage for example selfie
     * @param[status] Status to report for the stage
     */
    override fun updateStep(
        type: Step.Type,
        status: Step.Status,
    ) = DocvSessionService.reportStep(type, status)

    /**
     * Update the interface language
     */
    override fun setLocale(locale: Locale): Unit = TODO()

    /**
     * Initializes the result contract for [context] and [input], reporting to [callback]
     */
    suspend fun registerForActivityResult(
        context: ComponentActivity,
        input: IxvilixWorkflow,
        callback: (IxvilixResult) -> Unit
    ) = contract.initialize(context, input, callback)

    /**
     * Starts a session, then builds the intent for [workflow]
     */
    suspend fun createIntent(
        context: Context,
        workflow: IxvilixWorkflow
    ) =
        startSession().then {
            // Built inside then, so the intent is only created from startSession's result.
            contract.createIntent(context, workflow)
        }

    /**
     * Fetches the session decision and builds the result
     */
    suspend fun getSessionResult(): IxvilixResult.Result {
        // Suspends on fetchDecision; the session url then serves as the transaction id.
        val status = IxvilixStatus.fromVerifiedStatus(session.fetchDecision())
        // Throws NullPointerException when session.url is null.
        val transactionId = session.url!!
        return IxvilixResult.Result(transactionId, status)
    }

    /**
     * Returns an empty string for any tag
     */
    override fun localize(tag: String): String = ""

    /**
     * Runs the short code challenge for [workflow]
     */
    override suspend fun shortCodeVerify(workflow: Workflow) =
        SessionActions.runChallenge(workflow)

    /**
     * Drains the queued logs
     */
    override suspend fun uploadLogs(){
        DocvSessionService.drainQueue()
    }

    /**
     * Read through the ServiceLocator.inject delegate; in this class only getSessionResult uses
     * it.
     */
    private val session: SessionService by ServiceLocator.inject(SessionService::class)

    /**
     * Result contract bound to this [Ixvilix] instance
     */
    inner class Contract : IxvilixResultContract(this@Ixvilix)

}
