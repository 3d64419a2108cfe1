package com.ixvilix.docv.sdk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.services.ServiceLocator
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.sdk.view.VerificationActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Drives VerificationActivity as a user would, signed in against the stub service; the camera's
 * pictures are answered with the bitmaps a test gives.
 */
class FlowDriver(private val compose: ComposeTestRule) {
    val sdk: Ixvilix
    val scenario: ActivityScenario<VerificationActivity>
    val transactionId: String

    init {
        StubServer.url
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        sdk = Ixvilix.create(host)
        val workflow = IxvilixWorkflow(StubServer.SHORT_CODE)
        val launcher = (runBlocking { sdk.registerForActivityResult(host, workflow) {} } as Success).value
        launcher.launch(workflow)
        transactionId = ServiceLocator.get(Workflow::class).transactionId!!
        scenario = ActivityScenario.launchActivityForResult(shadowOf(host).nextStartedActivityForResult.intent)
    }

    /** The node with [tag], scrolled into view where it sits in a scrolling column */
    private fun node(tag: String) = compose.onNodeWithTag(tag).also { runCatching { it.performScrollTo() } }

    fun click(tag: String) {
        node(tag).performClick()
        compose.waitForIdle()
    }

    fun type(tag: String, text: String) {
        node(tag).performTextInput(text)
    }

    /** Lets the app run until [condition] holds, for [seconds] at most */
    fun await(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $seconds s" }
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }

    /** Waits until the service has created the step of [type] and made it current */
    fun awaitStep(type: APIContract.Step.Type) = await { ServiceLocator.get(Workflow::class).currentStep?.type == type }

    /** Waits until the screen shows the node with [tag] */
    fun awaitNode(tag: String) = await { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    /** Takes a photo: the picture request is answered with [bitmap] */
    fun takePhoto(bitmap: Bitmap) {
        click("takePhotoButton")
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", bitmap))
        }
        compose.waitForIdle()
    }

    fun inspect() = StubServer.inspect(transactionId)

    /** Types [consent], chooses the passport and captures it, up to the selfie screen */
    fun passportUpToSelfie(consent: String) {
        type("consentInput", consent)
        click("consentContinueButton")
        awaitStep(APIContract.Step.Type.DOCUMENT_SELECT)
        click("passportButton")
        click("jurisdictionContinueButton")
        click("instructionsContinueButton")
        awaitStep(APIContract.Step.Type.DOCUMENT_FRONT)
        takePhoto(document(Color.RED))
        click("captureButton")
        awaitNode("instructionsContinueButton")
        click("instructionsContinueButton")
        awaitStep(APIContract.Step.Type.SELFIE)
    }

    companion object {
        /** A plain portrait frame standing for a document */
        fun document(color: Int) = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

        /** A face-coloured oval on a white background, its centre at [centreX] of the width */
        fun face(centreX: Float) = document(Color.WHITE).apply {
            val paint = Paint().apply { color = Color.rgb(200, 150, 120) }
            Canvas(this).drawOval(RectF(600 * (centreX - 0.2f), 160f, 600 * (centreX + 0.2f), 640f), paint)
        }
    }
}
