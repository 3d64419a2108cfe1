/*
 * Curried suspend handler: for a workflow, it logs completion, stores the response status on that
 * workflow and returns the status name as the Decision result.
 */
package app.session

import app.error.TransactionResult
import app.services.ServiceLocator
import app.services.Tracker
import app.workflow.Workflow
import com.ixvilix.docv.core.internal.api.APIContract

internal val DecisionHandler: (Workflow) -> suspend (APIContract.Transaction.Decision.Response) -> TransactionResult.Decision = { transaction ->
    {
        ServiceLocator[Tracker::class].logDebug(DecisionCompleteLog)
        transaction.updateStatus(it.status)
        TransactionResult.Decision(it.status.name)
    }
}
