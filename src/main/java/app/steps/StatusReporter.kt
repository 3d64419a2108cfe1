package app.steps

import app.services.ServiceLocator
import app.services.Tracker
import app.workflow.Step
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IStepAPI

class StatusReporter(private val type: APIContract.Step.Type) {
    // Records the returned step id and status in the workflow
    private class StepStatusMapper(private val type: APIContract.Step.Type) {
        suspend operator fun invoke(response: APIContract.Step.Response): Workflow {
            // Pairs the response's step id and status with the type this reporter was created for.
            val step = Step(id = response.stepId, type, response.status)

            return ServiceLocator.get(Workflow::class).goToStep(step)
        }
    }

    /**
     * Creates the step at the service and records it in the workflow as the current step
     */
    suspend fun join() {
        ServiceLocator.get(IStepAPI::class).create(APIContract.Step.Request(type))
            .async { StepStatusMapper(type)(it) }
            .onFail { error -> ServiceLocator.get(Tracker::class).logError { "Step Create Error: ${error.message}" } }
    }
}
