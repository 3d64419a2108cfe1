/*
 * Holds the state of one document capture workflow: tokens, a transaction id taken from the access
 * token, the chosen capture type, the steps visited and the images saved for each capture step.
 * Builder-style methods return the session so calls can be chained. Decisions travel through a
 * shared flow: updateStatus maps a transaction status to a Decision and emits it, while
 * fetchDecision suspends for the first one or gives up after ten seconds. A session counts as
 * finished as soon as a non-empty access token has been submitted.
 */
package app.workflow

import app.document.DocumentItem
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.JwtHandler
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

internal class CaptureSession : Workflow {

    private var started : Boolean = false
    override fun getCurrentStep() : Step? = _currentStep
    /**
     * With no replay or buffer, emit waits for active collectors, and a decision emitted while
     * none is subscribed is dropped, so fetchDecision must already be waiting in first() for
     * updateStatus to reach it.
     */
    private val events = MutableSharedFlow<Decision> ()
    private val imagesByType = HashMap<CaptureStep, ArrayList<DocumentItem>>()
    private var _currentStep: Step? = null
    val steps: MutableSet<Step> = mutableSetOf()
    var captureType: DocumentCaptureType? = null

    private var transactionId: String? = null
    private var refreshToken: String? = null
    private var accessToken: String? = null

    /**
     * isFinished checks the access token, not this flag.
     */
    override fun isStarted() = started

    override fun setStarted(started: Boolean) {this.started = started}

    /**
     * steps keeps insertion order and stores equal steps only once, so this returns the id of the
     * most recently added distinct step of that type, or null.
     */
    override fun getStepId(stepType: APIContract.Step.Type) =
        steps.lastOrNull { it.type == stepType }?.id

    override fun isFinished(): Boolean {
        return !accessToken.isNullOrEmpty()
    }
    override fun getTransactionId() = transactionId
    override fun getAccessToken() = accessToken
    override fun getRefreshToken() = refreshToken
    override fun getConfig() = captureType


    override fun goToConfig(captureType: DocumentCaptureType): CaptureSession {
        this.captureType = captureType
        return this
    }

    // Waits up to ten seconds for the next decision; a timeout yields ERROR
    override suspend fun fetchDecision(): Decision {
        return try {
            withTimeout(10000L) {
                events.first()
            }
        } catch (e: TimeoutCancellationException) {
            Decision.ERROR
        }
    }

    override suspend fun updateStatus(status: APIContract.Transaction.Status) {
        events.emit(when(status) {
            APIContract.Transaction.Status.ACCEPTED-> Decision.ACCEPTED
            APIContract.Transaction.Status.DECLINED-> Decision.DECLINED
            APIContract.Transaction.Status.REVIEW-> Decision.REVIEW
            APIContract.Transaction.Status.ERROR-> Decision.ERROR
        })
    }

    /**
     * Only steps and the started flag are left unchanged; tokens, transaction id, config, current
     * step and saved images are cleared.
     */
    override fun reset(): CaptureSession {
        transactionId = null
        refreshToken = null
        accessToken = null
        captureType = null
        _currentStep = null
        imagesByType.clear()
        return this
    }

    override fun submitCredentials(
        refreshToken: String,
        accessToken: String,
        workflow: app.workflow2.Workflow
    ): CaptureSession {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
        // getTransactionId returns this id, which is read from the access token's payload.
        transactionId = JwtHandler(accessToken).payload.transactionId
        return this
    }

    override fun goToStep(step: Step): CaptureSession {
        steps.add(step)
        _currentStep = step
        return this
    }

    /**
     * Returns the stored list itself when it has items, otherwise a new empty list.
     */
    override fun getImages(type: CaptureStep): List<DocumentItem> {
        return  imagesByType[type].takeIf { !it.isNullOrEmpty() } ?: listOf()
    }

    /**
     * The first save for a type creates its list, and later saves append to it, so images build up
     * until reset.
     */
    override fun saveImages(type: CaptureStep, vararg images: DocumentItem): CaptureSession {
        if (!imagesByType.containsKey(type)) {
            val imageSet = arrayListOf<DocumentItem>()
            imageSet.addAll(images)
            imagesByType[type] = imageSet
        } else {
            imagesByType[type]?.addAll(images)
        }
        return this
    }

}
