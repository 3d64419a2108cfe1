/*
 * Sends the update request for stepId to the step service, then writes the payload's status onto
 * the workflow's current step, which must not be null.
 */
package app.steps

import app.services.ServiceLocator
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IStepAPI

internal suspend fun runUpdateStepJob(
        stepId: String,
        request: APIContract.Step.Update.Request,
        payload: StepEvent,
) {
    val serviceStep = ServiceLocator.get(IStepAPI::class)
    serviceStep.update(stepId, request).then {
        val workflow = ServiceLocator.get(Workflow::class)
        workflow.currentStep!!.status = payload.status
    }
}
