/*
 * Declares recording of a consent audit event, which returns Unit on success.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Result

interface IAuditAPI {
    suspend fun recordConsent(request: APIContract.Audit.Consent.Request): Result<Unit, Error>
}
