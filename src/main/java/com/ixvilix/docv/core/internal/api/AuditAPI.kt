/*
 * Sends a consent record to the audit endpoint and reports the outcome as a railway Result instead
 * of throwing. The request goes to host/client/audit/recordConsent as JSON, with the session's
 * bearer access token and the API version header from BaseAPI.
 */
package com.ixvilix.docv.core.internal.api

import app.services.ServiceLocator
import app.services.Tracker

import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success

import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

internal class AuditAPI : BaseAPI(), IAuditAPI {
    companion object {
        const val ROOT_ROUTE = "client/audit"
    }

    private val logger by ServiceLocator.getLazy<Tracker>()

    override suspend fun recordConsent(request: APIContract.Audit.Consent.Request): Result<Unit, Error> {
        return try {
            logger.logWarning { "Recording consent" }

            val response = client.post("$host/$ROOT_ROUTE/recordConsent") {
                headers {
                    this.append(HttpHeaders.Authorization, authorized())
                    this.append(VERSION_HEADER, version)
                }

                contentType(ContentType.Application.Json)
                setBody(request)
            }

            logger.logDebug { "Record consent response: ${response.status}" }

            // Only status 200 counts as success. Any other code becomes a Failure whose message is
            // that number, so a 403 yields Error("403").
            when (response.status) {
                HttpStatusCode.OK -> Success(Unit)
                else -> {
                    logger.logError { "Record consent failed: ${response.status}" }

                    Failure(Error(response.status.value.toString()))
                }
            }
        } catch (ex: Exception) {
            logger.logError { "Record consent error: ${ex.message}" }

            Failure(Error(ex.message))
        }
    }
}
