/*
 * Brings a passport run to the review screen, then resets the shared Workflow before submitting,
 * so the submit happens with no transaction. The host must read the activity result as an Error
 * carrying NotStartedError's message and code.
 */
package com.ixvilix.docv.sdk

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.error.AppException
import app.services.ServiceLocator
import app.workflow.Workflow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A session lost before submitting: the done route carries the error's code and message, and the
 * host reads them as an Error result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SessionLostFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun submitAfterTheSessionIsLostReturnsTheError() {
        val flow = FlowDriver(compose)
        flow.passportUpToSelfie(consent = "Yes")
        flow.takePhoto(FlowDriver.face(centreX = 0.5f))
        flow.awaitNode("submitButton")

        // This resets the same ServiceLocator Workflow that sign-in filled, while the review
        // screen is still open.
        ServiceLocator.get(Workflow::class).reset()
        flow.click("submitButton")
        flow.awaitNode("doneButton")
        flow.click("doneButton")

        val result = flow.scenario.result
        val error = AppException.NotStartedError.INSTANCE
        assertEquals(IxvilixResult.Error(error.message!!, error.code), flow.sdk.contract.parseResult(result.resultCode, result.resultData))
    }
}
