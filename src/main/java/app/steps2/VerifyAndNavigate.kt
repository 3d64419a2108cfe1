/*
 * Submits the session, and when the workflow reports finished, queues a completed VERIFICATION
 * step event. Otherwise the chain carries an InvalidSessionException failure. On a failure, its
 * code, message and an ERROR status are written into the view model. The always block then
 * navigates to the done route built from those view model values, so onFail has to come before
 * always for an error route to include them. decideSession on DocvSessionService is chained last.
 */
package app.steps2

import app.base.DocvSessionService
import app.error.AppException
import app.error.TransactionResult
import app.services.ServiceLocator
import app.session.SessionService
import app.status.ResultCode
import app.steps.StepEvent
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.patterns.IAsyncQueue
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class VerifyAndNavigate(private val viewModel:VerificationViewModel) {
    suspend fun run() {
        val mappedResult = SessionService.SessionActions.submitSession().async { _: Any? ->
            if (!ServiceLocator.get(Workflow::class).isFinished) {
                Failure(AppException.InvalidSessionException.INSTANCE)
            }
            else {
                val type = APIContract.Step.Type.VERIFICATION
                val status = APIContract.Step.Status.COMPLETED
                if (status == APIContract.Step.Status.INIT) {
                    ServiceLocator.get(IAsyncQueue::class).dispatchStep(type)
                    Success(TransactionResult.Pending)
                }
                else {
                    // Sends a StepEvent with the VERIFICATION type and COMPLETED status as a
                    // request and maps the result to Idle.
                    ServiceLocator.get(IAsyncQueue::class).dispatchRequest(StepEvent(type, status))
                    Success(TransactionResult.Idle)
                    }
                }
        }

        mappedResult
            .onFail{
                viewModel.errorCode.value = it.code
                viewModel.errorText.value = it.message.toString()
                viewModel.resultStatus.value = ResultCode.ERROR
            }
            .always {
                // The navigation call runs on the main dispatcher, after a failure too.
                MainScope().launch{
                    // For example, doneRoute "abc", errorCode 3, errorText "x" and status ERROR give
                    // the route "abc?3?x/ERROR".
                    viewModel.navController.navigate("${viewModel.doneRoute}?${viewModel.errorCode.value}?${viewModel.errorText.value}/${viewModel.resultStatus.value.name}")
                    }
            }.async {
                SessionService.SessionActions.decideSession(DocvSessionService)
            }
    }}
