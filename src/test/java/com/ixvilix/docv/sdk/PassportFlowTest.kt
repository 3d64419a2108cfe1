/*
 * Runs the passport path through FlowDriver with the face at a quarter of the width, so automatic
 * capture never starts. The test waits for the selfie hint to go away and expects that to take at
 * least 19 s from the first photo. It then expects the failure animation and message before taking
 * the selfie with the capture button. The host's result must be Complete, and the decision must be
 * DECLINED.
 */
package com.ixvilix.docv.sdk

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.animation.CaptureStatus
import app.animation.SelfieAnimationState
import app.error.TransactionResult
import app.steps2.SelfieCapturePresenter
import com.ixvilix.docv.core.internal.patterns.railway.Success
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A passport run without consent: an off-centre face is not captured, the timer turns the selfie
 * to manual capture, and the service declines.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun passportWithAManualSelfieAfterTheTimer() {
        val flow = FlowDriver(compose)
        // Lowercase yes is typed here, and the record checked below must still show consent as
        // null.
        flow.passportUpToSelfie(consent = "yes")
        val timerStart = System.currentTimeMillis()
        flow.takePhoto(FlowDriver.face(centreX = 0.25f))
        // Waits until the face mesh state reaches 3, so the capture status is read only after the
        // off-centre frame has been processed.
        flow.await { app.listeners.FaceMeshHolder.state == 3 }
        assertEquals(CaptureStatus.NOT_STARTED, SelfieCapturePresenter.captureStatus.value)

        flow.await(seconds = 30) { !SelfieCapturePresenter.hintVisible.value }
        // The hint goes away only once the timer has run; 19 s is the lower bound asserted, and
        // the wait above allows up to 30 s.
        assertTrue(System.currentTimeMillis() - timerStart >= 19_000)
        assertEquals(SelfieAnimationState.SELFIE_AUTO_FAILURE_ERROR_ANIMATION, SelfieCapturePresenter.cameraStatus.value)
        compose.onNodeWithText("Face not detected. Center your face in the frame").assertIsDisplayed()
        flow.takePhoto(FlowDriver.face(centreX = 0.25f))
        flow.click("captureButton")
        flow.awaitNode("submitButton")

        compose.onNodeWithText("Passport").assertIsDisplayed()
        flow.click("submitButton")
        flow.awaitNode("doneButton")
        flow.click("doneButton")

        val result = flow.scenario.result
        assertEquals(IxvilixResult.Complete(flow.transactionId), flow.sdk.contract.parseResult(result.resultCode, result.resultData))
        val kept = flow.inspect()
        for (expected in listOf("\"consent\":null", "\"user_action_document_selection\":\"PASSPORT\"",
            "\"selfie_manual_capture_occurred\":\"true\"", "{\"type\":\"DOCUMENT_FRONT\"", "{\"type\":\"SELFIE\"")) {
            assertTrue("$expected in $kept", kept.contains(expected))
        }
        // The record must hold manual-capture metadata and no auto-capture entry at all.
        assertFalse(kept.contains("selfie_auto_capture_occurred"))
        assertEquals(TransactionResult.Decision("DECLINED"), (runBlocking { flow.sdk.sessionDecision() } as Success).value)
    }
}
