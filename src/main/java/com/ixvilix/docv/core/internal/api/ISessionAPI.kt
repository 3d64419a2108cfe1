/*
 * Declares the transaction session calls: start from a request, submit, and fetch the decision.
 * Each wraps errors in Failure.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Result

interface ISessionAPI {
    suspend fun start(request: APIContract.Transaction.Request): Result<Unit, Error>
    suspend fun submit(): Result<APIContract.Transaction.Submit.Response, Error>
    suspend fun decision(): Result<APIContract.Transaction.Decision.Response, Error>
}
