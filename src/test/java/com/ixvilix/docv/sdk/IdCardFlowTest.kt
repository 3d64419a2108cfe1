/*
 * Drives one driver's licence run through FlowDriver: consent, document choice with country and
 * state, front and back photos, then a centred face that is taken without pressing capture. The
 * run ends with the review screen and done. The test then checks that the host parses the activity
 * result as Complete for this transaction, and that StubServer's record holds the consent, the
 * choices, the auto-capture metadata and one step per capture. Finally it checks that the decision
 * is ACCEPTED.
 */
package com.ixvilix.docv.sdk

import android.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import app.error.TransactionResult
import com.ixvilix.docv.core.internal.api.APIContract.Step
import com.ixvilix.docv.core.internal.patterns.railway.Success
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A driver's licence verification through every screen, from consent to the result at the host.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdCardFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun consentToResultWithAnAutomaticSelfie() {
        val flow = FlowDriver(compose)
        flow.type("consentInput", "Yes")
        flow.click("consentContinueButton")

        flow.awaitStep(Step.Type.DOCUMENT_SELECT)
        flow.click("driversLicenseButton")
        flow.type("countryField", "Canada")
        flow.type("stateField", "Ontario")
        flow.click("jurisdictionContinueButton")
        // The instructions text must be showing before its continue button is pressed.
        compose.onNodeWithTag("instructionsText").assertIsDisplayed()
        flow.click("instructionsContinueButton")

        flow.awaitStep(Step.Type.DOCUMENT_FRONT)
        flow.takePhoto(FlowDriver.document(Color.BLUE))
        flow.click("captureButton")
        // For a driver's licence, capturing the front leads to a back step; passportUpToSelfie
        // goes from the front capture straight to the instructions screen.
        flow.awaitStep(Step.Type.DOCUMENT_BACK)
        flow.takePhoto(FlowDriver.document(Color.GREEN))
        flow.click("captureButton")
        flow.awaitNode("instructionsContinueButton")
        flow.click("instructionsContinueButton")

        flow.awaitStep(Step.Type.SELFIE)
        // There is no captureButton click, so the centred face has to be captured automatically,
        // which the selfie_auto_capture metadata checked below confirms.
        flow.takePhoto(FlowDriver.face(centreX = 0.5f))
        flow.awaitNode("submitButton")

        compose.onNodeWithText("Front of ID").assertIsDisplayed()
        // The review shows a preview tagged with capture type NONE, which PreviewCropTest shows is
        // cut from the back image, beside the selfie preview.
        compose.onNodeWithTag("preview NONE").assertExists()
        compose.onNodeWithTag("preview SELFIE").assertExists()
        flow.click("submitButton")
        flow.awaitNode("doneButton")
        flow.click("doneButton")

        val result = flow.scenario.result
        assertEquals(IxvilixResult.Complete(flow.transactionId), flow.sdk.contract.parseResult(result.resultCode, result.resultData))
        val kept = flow.inspect()
        for (expected in listOf("\"consent\":true", "\"user_action_document_selection\":\"DRIVERS_LICENSE\"",
            "\"user_action_jurisdiction_country_selection\":\"Canada\"", "\"user_action_jurisdiction_state_selection\":\"Ontario\"",
            "\"selfie_auto_capture_occurred\":\"true\"", "\"selfie_auto_capture_time\"",
            "{\"type\":\"DOCUMENT_FRONT\"", "{\"type\":\"DOCUMENT_BACK\"", "{\"type\":\"SELFIE\"")) {
            // The message includes the whole record, so a missing entry can be found in it.
            assertTrue("$expected in $kept", kept.contains(expected))
        }
        assertEquals(TransactionResult.Decision("ACCEPTED"), (runBlocking { flow.sdk.sessionDecision() } as Success).value)
    }
}
