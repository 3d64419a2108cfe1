/*
 * Exercises the SDK's public calls one at a time against StubServer, with no screens. Before each
 * test, start builds a fresh host activity and SDK and resets the shared Workflow, and most tests
 * then sign in with the server's short code. Each test checks either the Result a call returns or
 * what the server recorded for the transaction, read through StubServer.inspect. Several tests
 * call DocvSessionService.awaitCompletion before inspecting, so that queued step reports have
 * reached the server first.
 */
package com.ixvilix.docv.sdk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.base.DocvSessionService
import app.document.DocumentImage
import app.error.AppException
import app.error.TransactionResult
import app.listeners.FaceMeshHolder
import app.services.ServiceLocator
import app.status.ResultCode
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract.Step
import com.ixvilix.docv.core.internal.api.HandoverAPI
import com.ixvilix.docv.core.internal.api.JwtHandler
import com.ixvilix.docv.core.internal.api.model.SelfieManualCaptureMetadata
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.sdk.view.VerificationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/**
 * The host app's jobs on the Ixvilix API, against the stub service.
 */
@RunWith(RobolectricTestRunner::class)
class CallerJobsTest {
    private lateinit var host: ComponentActivity
    private lateinit var sdk: Ixvilix
    /**
     * This is a getter, so each use looks the Workflow up again in the ServiceLocator instead of
     * holding one instance.
     */
    private val workflow get() = ServiceLocator.get(Workflow::class)

    @Before
    fun start() {
        // Reading url initialises the StubServer object before any call is made; the value itself
        // is unused.
        StubServer.url
        host = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        sdk = Ixvilix.create(host)
        // The Workflow is shared across tests through the ServiceLocator, so it is reset here to
        // drop the previous test's transaction.
        workflow.reset()
    }

    /**
     * Signs in with a no-op result callback; runBlocking waits for sign-in to finish.
     */
    private fun signIn(code: String = StubServer.SHORT_CODE) =
        runBlocking { sdk.registerForActivityResult(host, IxvilixWorkflow(code)) {} }

    /**
     * Casts to Success, so a Failure throws ClassCastException and fails the test.
     */
    private fun <T> Result<T, *>.value() = (this as Success).value

    /**
     * Casts to Failure, so a Success fails the test in the same way.
     */
    private fun <E> Result<*, E>.error() = (this as Failure).error

    @Test
    fun startRegistersTheContextBuildsFaceMeshAndCloseResetsTheSession() {
        assertEquals(host.applicationContext, ServiceLocator.get(Context::class))
        // Busy-waits, with no timeout, until the face mesh state reaches 3.
        while (FaceMeshHolder.state != 3) Thread.sleep(10)
        signIn().value()
        // onClose must clear the transaction id that sign-in set.
        sdk.onClose()
        assertEquals(null, workflow.transactionId)
    }

    @Test
    fun registeringSignsInWithTheShortCodeAndStartsTheTransaction() {
        signIn().value()
        val transactionId = workflow.transactionId!!
        // Sign-in also starts the transaction, so the server's record for it must show started as
        // true.
        assertTrue(StubServer.inspect(transactionId).contains("\"started\":true"))
        // A token's parts are URL-safe Base64: "id~1" encodes to "…aWR-MSJ9".
        assertEquals("id~1", JwtHandler("eyJraWQiOiJrIiwiYWxnIjoibm9uZSJ9.eyJ0cmFuc2FjdGlvbklkIjoiaWR-MSJ9.x").payload.transactionId)
    }

    @Test
    fun registeringRefusesEmptyAndRejectedShortCodes() {
        // Both the empty string and the text null make sign-in throw rather than return a Failure.
        // A code the server rejects returns a Failure instead and leaves no transaction id.
        for (code in listOf("", "null")) {
            val thrown = runCatching { signIn(code) }.exceptionOrNull()
            assertTrue(thrown is AppException.EmptyLicenseException)
        }
        assertTrue(signIn("WRONG-0000").error() is AppException.InvalidQrCodeException)
        assertEquals(null, workflow.transactionId)
    }

    @Test
    fun createIntentStartsTheSessionAndOpensVerification() {
        signIn().value()
        val intent = runBlocking { sdk.createIntent(host, IxvilixWorkflow(StubServer.SHORT_CODE)) }.value()
        assertEquals(VerificationActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun parseResultReadsEachResultType() {
        signIn().value()
        fun extras(type: ResultCode, code: Int, message: String) = Intent()
            .putExtra(IxvilixResultContract.IXVILIX_RESPONSE_TYPE, type)
            .putExtra(IxvilixResultContract.IXVILIX_RESPONSE_CODE, code)
            .putExtra(IxvilixResultContract.IXVILIX_RESPONSE_MESSAGE, message)
        // Every call here passes result code 0, so only the extras decide the result. SUCCESS
        // gives Complete with the signed-in transaction id, ERROR keeps the message and code,
        // EXCEPTION wraps the message, and a null intent gives an Error with IXVILIX_NO_INTENT.
        assertEquals(IxvilixResult.Complete(workflow.transactionId!!), sdk.contract.parseResult(0, extras(ResultCode.SUCCESS, 0, "")))
        assertEquals(IxvilixResult.Error("Session lost", 1020), sdk.contract.parseResult(0, extras(ResultCode.ERROR, 1020, "Session lost")))
        val exception = sdk.contract.parseResult(0, extras(ResultCode.EXCEPTION, 0, "Boom")) as IxvilixResult.Exception
        assertEquals("Boom", exception.exception.message)
        assertEquals(IxvilixResult.Error(IxvilixResultContract.IXVILIX_NO_INTENT), sdk.contract.parseResult(0, null))
    }

    @Test
    fun authenticateIsRefusedByTheLicenceServer() {
        // authenticate with the short code in a workflow2 Workflow is answered with
        // InvalidLicenseException.
        val result = runBlocking { sdk.authenticate(app.workflow2.Workflow(StubServer.SHORT_CODE)) }
        assertTrue(result.error() is AppException.InvalidLicenseException)
    }

    @Test
    fun sessionActionsRefuseBeforeSignIn() = runBlocking {
        // With no signed-in transaction, each of the four session calls returns NotStartedError.
        for (action in listOf<suspend () -> Result<*, *>>(
            { sdk.startSession() }, { sdk.recordConsent() }, { sdk.submitSession() }, { sdk.sessionDecision() },
        )) assertTrue(action().error() is AppException.NotStartedError)
    }

    @Test
    fun consentSubmitAndDecisionGiveTheDecidedResult() = runBlocking {
        signIn().value()
        val transactionId = workflow.transactionId!!
        assertEquals(TransactionResult.Pending, sdk.recordConsent().value())
        assertEquals(TransactionResult.Complete(transactionId), sdk.submitSession().value())
        // getSessionResult starts on another dispatcher before the decision is read. After 300 ms,
        // sessionDecision reads DECLINED, and the waiting call must then end with a Result of that
        // same status.
        val result = async(Dispatchers.Default) { sdk.getSessionResult() }
        delay(300)
        assertEquals(TransactionResult.Decision("DECLINED"), sdk.sessionDecision().value())
        assertEquals(IxvilixResult.Result(transactionId, IxvilixStatus.DECLINED), result.await())
    }

    @Test
    fun submitBeforeTheTransactionStartsIsAnInvalidSession() = runBlocking {
        // shortCodeVerify alone leaves a transaction that was never started, so submitting returns
        // InvalidSessionException.
        sdk.shortCodeVerify(app.workflow2.Workflow(StubServer.SHORT_CODE)).value()
        assertTrue(sdk.submitSession().error() is AppException.InvalidSessionException)
    }

    @Test
    fun stepReportsMetadataAndImagesReachTheServiceInOrder() = runBlocking {
        signIn().value()
        sdk.updateStep(Step.Type.SELFIE, Step.Status.INIT).value()
        sdk.startStep(Step.Type.SELFIE).value()
        sdk.addStepMetadata(Step.Type.SELFIE, SelfieManualCaptureMetadata()).value()
        DocvSessionService.awaitCompletion()
        val image = DocumentImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), null)
        // An image for a step type other than the current SELFIE step is refused with
        // InvalidSessionStateException.
        assertTrue(sdk.addStepImage(Step.Type.DOCUMENT_BACK, image).error() is AppException.InvalidSessionStateException)
        sdk.addStepImage(Step.Type.SELFIE, image).value()
        sdk.updateStep(Step.Type.SELFIE, Step.Status.COMPLETED).value()
        DocvSessionService.awaitCompletion()

        val kept = StubServer.inspect(workflow.transactionId!!)
        // The step id comes from the Workflow's current step, so the expected event strings can
        // only be built after the reports.
        val stepId = workflow.currentStep!!.id
        val events = listOf("create SELFIE", "update $stepId STARTED", "metadata $stepId", "image $stepId SELFIE", "update $stepId COMPLETED")
        // Sorting the events by where each one appears in the record, then keeping those present,
        // must give back the list as written. So all five events must be present and in this
        // order; an absent event sorts at index -1 and is dropped, which makes the lists differ.
        assertEquals(events, events.sortedBy { kept.indexOf("\"$it\"") }.filter { kept.contains("\"$it\"") })
        assertTrue(kept.contains("\"selfie_manual_capture_occurred\":\"true\""))
    }

    @Test
    fun uploadLogsSendsTheKeptLogEntries() = runBlocking {
        signIn().value()
        sdk.updateStep(Step.Type.VERIFICATION, Step.Status.INIT).value()
        sdk.uploadLogs()
        // The delay and awaitCompletion give the upload time to reach the server before the record
        // is read.
        delay(200)
        DocvSessionService.awaitCompletion()
        // Cuts the record down to the VERIFICATION step's part, from its type up to the first }},
        // and expects its remote_logs metadata to include the text Starting transaction.
        val verification = StubServer.inspect(workflow.transactionId!!).substringAfter("\"type\":\"VERIFICATION\"").substringBefore("}}")
        assertTrue(verification.contains("remote_logs") && verification.contains("Starting transaction"))
    }

    @Test
    fun aReportForAStepNeverCreatedLeavesTheQueueRunning() = runBlocking {
        signIn().value()
        // DOCUMENT_FRONT is reported COMPLETED without ever being created. The SELFIE reports and
        // the submit after it must still go through, and the decision must arrive within 15 s.
        sdk.updateStep(Step.Type.DOCUMENT_FRONT, Step.Status.COMPLETED).value()
        sdk.updateStep(Step.Type.SELFIE, Step.Status.INIT).value()
        sdk.updateStep(Step.Type.SELFIE, Step.Status.COMPLETED).value()
        sdk.submitSession().value()
        assertEquals(TransactionResult.Decision("DECLINED"), withTimeout(15_000) { sdk.sessionDecision().value() })
        assertTrue(StubServer.inspect(workflow.transactionId!!).contains("\"update ${workflow.currentStep!!.id} COMPLETED\""))
    }

    @Test
    fun setLocaleChangesTheLanguageOfLocalizedStrings() {
        // The locale change applies to later localize calls on the same SDK: es gives Continuar,
        // and English gives Continue again.
        sdk.setLocale(Locale("es"))
        assertEquals("Continuar", sdk.localize("continue_button"))
        sdk.setLocale(Locale.ENGLISH)
        assertEquals("Continue", sdk.localize("continue_button"))
    }

    @Test
    fun handoverGivesAQrCodeUrlAndTheStepStatuses() = runBlocking {
        signIn().value()
        sdk.updateStep(Step.Type.SELFIE, Step.Status.INIT).value()
        DocvSessionService.awaitCompletion()
        val handover = HandoverAPI()
        // The handover URL is the given continue URL with a handover query parameter appended.
        assertTrue(handover.qrCode("https://host.test/continue").value().handoverUrl.startsWith("https://host.test/continue?handover="))
        // The step statuses hold only the SELFIE step, at the INIT status reported above.
        assertEquals(mapOf(Step.Type.SELFIE to Step.Status.INIT), handover.stepStatus().value().steps)
    }
}
