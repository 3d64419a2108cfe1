/*
 * Curried handler: for a given session workflow, it forwards an auth response's refresh and access
 * tokens to the located workflow's submitCredentials, then returns Pending.
 */
package app.session

import app.error.TransactionResult
import app.services.ServiceLocator
import app.workflow2.Workflow
import com.ixvilix.docv.core.internal.api.APIContract

internal val ChallengeCompletion: (Workflow) -> (APIContract.Auth.Response) -> TransactionResult = { sesh ->
    {
        val credentialStore = ServiceLocator[app.workflow.Workflow::class]
        credentialStore.submitCredentials(
            it.refreshToken,
            it.accessToken,
            sesh,
        )
        TransactionResult.Pending
    }
}
