/*
 * Connects an app to the verification screen through the AndroidX Activity Result API. initialize
 * registers a launcher, reads an environment name from a raw "config" properties resource into the
 * shared EnvironmentStore, then checks the short code and starts a session through ContractBase,
 * returning the launcher only once those steps succeed. Launching opens VerificationActivity. The
 * extras of the returned intent are turned back into an IxvilixResult, and a success reads its
 * transaction id from the shared workflow store.
 */
package com.ixvilix.docv.sdk

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.base.ContractBase
import app.error.AppException
import app.services.Environment
import app.services.EnvironmentStore
import app.services.Tracker
import app.status.ResultCode
import app.workflow2.Workflow
import app.workflow.Workflow as WorkflowStore
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.sdk.view.VerificationActivity
import app.services.ServiceLocator
import java.io.IOException
import java.util.Properties

/**
 * Abstract base of the ActivityResultLauncher contract.
 *
 * Overrides [ActivityResultContract] so it can be used with Activity Results.
 * Contains mandatory strings to send and receive response from Capture SDK.
 */
public abstract class IxvilixResultContract(private val core: ContractBase) : ActivityResultContract<IxvilixWorkflow, IxvilixResult>() {
    public companion object {
        public const val PRE_KEY: String = "ixvilix_rq#"
        public const val IXVILIX_RESPONSE_TYPE: String = "Response type"
        public const val IXVILIX_RESPONSE_CODE: String = "Response code"
        public const val IXVILIX_RESPONSE_MESSAGE: String = "Response message"
        public const val IXVILIX_NO_INTENT: String = "Intent was not properly passed to the result"
    }

    private fun registerForResult(context: ComponentActivity, callback: (IxvilixResult) -> Unit): ActivityResultLauncher<IxvilixWorkflow> {
        // The key is PRE_KEY plus the callback's hash, so registering the same callback object
        // again reuses the key. AndroidX requires this registration before the activity reaches
        // STARTED, or it throws IllegalStateException.
        return context.activityResultRegistry.register(PRE_KEY + callback.hashCode(), context, this) { callback(it) }
    }

    private fun configureEnvironment(context: Context) {
        val resources = context.resources

        val environment = try {
            // A missing resource gives id 0, and openRawResource then throws
            // Resources.NotFoundException, which falls back to Environment.Default.
            val id = resources.getIdentifier("config", "raw", context.packageName)
            val configReader = Properties().apply { resources.openRawResource(id).use { load(it) } }
            val envData = configReader.getProperty("sdkEnvironment")

            // getProperty returns null for an absent key, so an absent or blank value also selects
            // Environment.Default.
            envData.takeUnless { it.isNullOrBlank() }?.let { Environment.parse(it) } ?: Environment.Default
        } catch (e: Resources.NotFoundException) {
            Log.e("Config File Not Found", e.message.toString())
            Environment.Default
        } catch (e: IOException) {
            Log.e("Failed to Open Config File", e.message.toString())
            Environment.Default
        }

        ServiceLocator.get<EnvironmentStore>().setEnvironment(environment)
    }

    public suspend fun initialize(context: ComponentActivity, input: IxvilixWorkflow, callback: (IxvilixResult) -> Unit = {}): Result<ActivityResultLauncher<IxvilixWorkflow>, AppException> {
        // The launcher is registered before verification, so it exists even if the result below is
        // a failure.
        val launcher = registerForResult(context, callback)
        configureEnvironment(context)

        // The session start and the mapping to the launcher come after the short-code check, and
        // onFail logs the error and passes it on unchanged.
        return core.shortCodeVerify(Workflow(input.shortCode))
            .asyncFlatten { core.startSession() }
            .then { launcher }
            .onFail {
                ServiceLocator.get<Tracker>().logError { "Authentication Error: ${it.message}" }
                it
            }
    }

    /**
     * The input workflow is not put on the intent.
     */
    override fun createIntent(context: Context, input: IxvilixWorkflow): Intent = Intent(context, VerificationActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): IxvilixResult {
        // An absent intent or absent extras gives an Error carrying only IXVILIX_NO_INTENT.
        val bundle = intent?.extras ?: return IxvilixResult.Error(IXVILIX_NO_INTENT)
        // Each of the three extras must be present with the cast type, otherwise the cast throws.
        val type = bundle[IXVILIX_RESPONSE_TYPE] as ResultCode
        val code = bundle[IXVILIX_RESPONSE_CODE] as Int
        val message = bundle[IXVILIX_RESPONSE_MESSAGE] as String

        return when (type) {
            ResultCode.SUCCESS -> {
                val workflow = ServiceLocator.get<WorkflowStore>()
                // The transaction id must be stored before a CAPTURE_COMPLETE result arrives, or
                // this throws.
                val transactionId = workflow.transactionId!!

                IxvilixResult.Complete(transactionId)
            }
            // Only ERROR carries the code, and SUCCESS ignores the message.
            ResultCode.ERROR -> IxvilixResult.Error(message, code)
            ResultCode.EXCEPTION -> IxvilixResult.Exception(Exception(message))
        }
    }
}
