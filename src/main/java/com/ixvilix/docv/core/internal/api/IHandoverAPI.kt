/*
 * Declares the handover calls: creating a QR code for a redirect URL and querying step status.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Result

interface IHandoverAPI {
    suspend fun qrCode(redirectUrl: String): Result<APIContract.Handover.QrCode.Response, Error>
    suspend fun stepStatus(): Result<APIContract.Handover.Status.Response, Error>
}
