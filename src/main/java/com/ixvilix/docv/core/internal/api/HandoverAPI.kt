/*
 * Fetches a handover QR code for a redirect URL and polls handover status over HTTP, returning
 * results in the railway Result type. Both methods send the same Authorization and Accept-Version
 * headers, and both follow the same path. A transport exception becomes a Failure holding the
 * exception message. A 200 response is decoded from JSON into the matching APIContract type. Any
 * other status logs the body and fails with the numeric status code. Neither method throws for
 * these errors; every outcome comes back as Success or Failure.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success
import app.services.ServiceLocator
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.services.Tracker

class HandoverAPI : BaseAPI(), IHandoverAPI {
    /**
     * Tracker is resolved through ServiceLocator lazily, on first access rather than at
     * construction.
     */
    private val logger by ServiceLocator.getLazy(Tracker::class)

    override suspend fun qrCode(redirectUrl: String): Result<APIContract.Handover.QrCode.Response, Error> {
        val response: HttpResponse
        try {
            logger.logWarning { "Requesting handover QR code" }
            response = client
                .post("$host/client/handover")
                { headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                contentType(ContentType.Application.Json)
                setBody(APIContract.Handover.QrCode.Request(redirectUrl)) }
            logger.logDebug { "Handover QR code response: ${response.status}" }
        } catch (e: Exception) {
            logger.logError { "Handover QR code request failed: ${e.message}" }
            // Connection or client errors end here, before any status check. The Failure carries
            // e.message, which may be null.
            return Failure(Error(e.message))
        }

        // Only exactly 200 counts as success. For example, 201 or 204 goes to the rejection branch
        // even though both are 2xx.
        if (response.status == HttpStatusCode.OK) {
            try {
                // The body is read as a raw String and decoded with the default Json, so a field
                // unknown to Response makes decoding throw and return a Failure.
                return Success(Json.decodeFromString<APIContract.Handover.QrCode.Response>(response.call.body<String>()))
            } catch (e: Exception) {
                logger.logError { "Handover QR code response could not be decoded: ${e.message}" }
                return Failure(Error(e.message))
            }
        } else {
            try {
                val body = response.call.body<String>()
                logger.logError { "Handover QR code request rejected: $body" }
                // The caller gets only the status code as text, such as "401" for
                // HttpStatusCode.Unauthorized. The rejection body is kept only in the log.
                return Failure(Error(response.status.value.toString()))
            } catch (e: Exception) {
                // Reading the error body can itself throw. In that case the exception message is
                // returned instead of the status code.
                logger.logError { "Handover QR code request failed: ${e.message}" }
                return Failure(Error(e.message))
            }
        }
    }

    /**
     * Same flow as qrCode, but a GET with no request body and no log line before sending.
     */
    override suspend fun stepStatus(): Result<APIContract.Handover.Status.Response, Error> {
        val response: HttpResponse
        try {
            response = client
                .get("$host/client/handover/status")
                { headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                } }
        } catch (e: Exception) {
            logger.logError { "Handover status request failed: ${e.message}" }
            return Failure(Error(e.message))
        }

        if (response.status == HttpStatusCode.OK) {
            try {
                return Success(Json.decodeFromString<APIContract.Handover.Status.Response>(response.call.body<String>()))
            } catch (e: Exception) {
                logger.logError { "Handover status response could not be decoded: ${e.message}" }
                return Failure(Error(e.message))
            }
        } else {
            try {
                val body = response.call.body<String>()
                logger.logError { "Handover status request rejected: $body" }
                // As in qrCode, a non-200 status yields only its numeric value as the error text.
                return Failure(Error(response.status.value.toString()))
            } catch (e: Exception) {
                logger.logError { "Handover status request failed: ${e.message}" }
                return Failure(Error(e.message))
            }
        }
    }
}
