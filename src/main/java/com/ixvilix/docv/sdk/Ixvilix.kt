package com.ixvilix.docv.sdk

import android.content.Context
import androidx.activity.ComponentActivity
import app.session.SessionService.SessionActions
import app.base.ContractBase
import app.base.DocvSessionService
import app.base.FaceMeshInitializer
import app.document.DocumentItem
import app.listeners.FaceMeshHolder
import app.services.LocaleStore
import app.services.localizedContext
import java.util.Locale
import app.session.SessionService
import app.workflow2.Workflow
import com.ixvilix.docv.core.internal.api.APIContract.Step
import com.ixvilix.docv.core.internal.api.model.IMetadata
import app.services.ServiceLocator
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

    fun onInitialized() {
        // Runs in a new scope on Dispatchers.Default that is not stored, so this returns at once
        // and nothing here can cancel the job.
        CoroutineScope(Dispatchers.Default).launch { FaceMeshInitializer.initialize() }
    }

    fun onClose() {
        // Resets the located Workflow first, then closes the shared face mesh.
        ServiceLocator.get(app.workflow.Workflow::class).reset()
        FaceMeshHolder.faceDetection.close()
    }

    /**
     * Starts a new session
     */
    override suspend fun startSession() = SessionActions.startSessionFlow()

    /**
     * Records consent
     */
    suspend fun recordConsent() = SessionActions.recordConsent()

    /**
     * Decides the session
     */
    suspend fun sessionDecision() = SessionActions.decideSession(DocvSessionService)

    /**
     * Submits the session
     */
    suspend fun submitSession() = SessionActions.submitSession()

    /**
     * Verifies code provided for livenss challenge
     */
    suspend fun authenticate(workflow: Workflow)= SessionActions.verifyShortCode(workflow)

    /**
     * Updates the user capture stage that an action has occurred
     *
     * @param[type] Stage for example selfie
     */
    fun startStep(type: Step.Type) = DocvSessionService.reportStep(type, Step.Status.STARTED)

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
    suspend fun addStepImage(
        type: Step.Type,
        image: DocumentItem,
    ) = SessionActions.uploadStep(type, image)

    /**
     * Updates the user capture stage that an action has occurred
     *
     * @param[type] Stage for example selfie
     * @param[status] Status to report for the stage
     */
    fun updateStep(
        type: Step.Type,
        status: Step.Status,
    ) = DocvSessionService.reportStep(type, status)

    /**
     * Update the interface language
     */
    fun setLocale(locale: Locale) {
        LocaleStore.locale = locale
    }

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
        // Suspends on fetchDecision, then reads the session's transaction id.
        val status = IxvilixStatus.fromVerifiedStatus(session.fetchDecision())
        // Throws NullPointerException when session.transactionId is null.
        val transactionId = session.transactionId!!
        return IxvilixResult.Result(transactionId, status)
    }

    /**
     * The SDK's string named [tag], in the language set with [setLocale]
     */
    fun localize(tag: String): String = localizedContext(ServiceLocator.get(Context::class)).run {
        getString(resources.getIdentifier(tag, "string", packageName))
    }

    /**
     * Runs the short code challenge for [workflow]
     */
    override suspend fun shortCodeVerify(workflow: Workflow) =
        SessionActions.runChallenge(workflow)

    /**
     * Drains the queued logs
     */
    suspend fun uploadLogs(){
        DocvSessionService.drainQueue()
    }

    /**
     * Read through the ServiceLocator.getLazy delegate; in this class only getSessionResult uses
     * it.
     */
    private val session: app.workflow.Workflow by ServiceLocator.getLazy(app.workflow.Workflow::class)

    /**
     * Result contract bound to this [Ixvilix] instance
     */
    inner class Contract : IxvilixResultContract(this@Ixvilix)

    companion object {
        /**
         * Starts the SDK for the host app: registers its [context] and initializes face detection
         */
        fun create(context: Context): Ixvilix {
            ServiceLocator.register(Context::class, context.applicationContext)
            return Ixvilix().apply { onInitialized() }
        }
    }

}
