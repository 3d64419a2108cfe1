/*
 * Curried handler: for a given session workflow, it yields a mapper that passes an auth response's
 * refresh and access tokens to submitCredentials and reports the result as Pending.
 */
package app.session

import app.error.TransactionResult
import app.services.ServiceLocator
import app.workflow2.Workflow
import com.ixvilix.docv.core.internal.api.APIContract

internal val AuthSuccess: (Workflow) -> (APIContract.Auth.Response) -> TransactionResult = { session ->
    {
        val credentialStore = ServiceLocator[app.workflow.Workflow::class]
        credentialStore.submitCredentials(
            it.refreshToken,
            it.accessToken,
            session
        )
        TransactionResult.Pending
    }
}
