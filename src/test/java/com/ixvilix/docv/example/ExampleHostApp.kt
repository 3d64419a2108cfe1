/*
 * A single test that builds a bare host activity and signs in through registerForActivityResult.
 * On Success it launches the verification screen and prints every text on it; on Failure it prints
 * the error's message. It asserts nothing.
 */
package com.ixvilix.docv.example

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import app.services.ServiceLocator
import app.workflow.Workflow
import com.ixvilix.docv.sdk.Ixvilix
import com.ixvilix.docv.sdk.IxvilixWorkflow
import com.ixvilix.docv.sdk.view.VerificationActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Example host app, run under Robolectric against the stub service (see README): it creates the
 * SDK, registers with the short code given as -Dixvilix.shortCode, launches VerificationActivity,
 * and prints the transaction id and what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val sdk = Ixvilix.create(host)
        // Without the property the code is empty, and CallerJobsTest shows that an empty code
        // makes registration throw AppException.EmptyLicenseException, so the run ends with that
        // exception instead of reaching onFail.
        val workflow = IxvilixWorkflow(System.getProperty("ixvilix.shortCode").orEmpty())

        // runBlocking waits for sign-in to finish, so the Result chain after it runs on the test
        // thread.
        runBlocking { sdk.registerForActivityResult(host, workflow) { println("Result: $it") } }
            .then { launcher ->
                launcher.launch(workflow)
                println("Signed in, transaction ${ServiceLocator.get(Workflow::class).transactionId}")
                // launch only records the started activity on the host's shadow; the intent taken
                // from there is what this scenario opens.
                ActivityScenario.launch<VerificationActivity>(shadowOf(host).nextStartedActivityForResult.intent).use {
                    println("First screen shows:")
                    // The unmerged tree lists every Text node separately, and each node's Text is
                    // a list, so it is flattened into one printed line per string.
                    compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                        .fetchSemanticsNodes()
                        .flatMap { it.config[SemanticsProperties.Text] }
                        .forEach { println("  $it") }
                }
            }
            .onFail { println("Sign-in failed: ${it.message}") }
    }
}
