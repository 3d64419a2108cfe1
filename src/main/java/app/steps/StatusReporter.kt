package app.steps

import app.services.ServiceLocator
import app.workflow.CaptureStep
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract

class StatusReporter(private val type: APIContract.Step.Type) {
    // Records the returned step id and status in the workflow
    private class StepStatusMapper(private val type: APIContract.Step.Type) {
        suspend operator fun invoke(response: APIContract.Step.Response): Workflow {
            // Pairs the response's step id and status with the type this reporter was created for.
            val step = CaptureStep(stepId = response.stepId, type, response.status)

            return ServiceLocator.get(Workflow::class).updateStep(step)
        }
    }
}
