/*
 * Wraps three HTTP calls for a transaction session: starting it, submitting it and fetching its
 * decision, all under the same root route. Each call sends an Authorization header from
 * authorized() and an Accept-Version header from version; these, client and host are not defined
 * in this class. Every method catches exceptions and maps them, along with unexpected status
 * codes, into a Failure carrying an Error. Callers therefore get a railway Result instead of a
 * thrown exception.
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
import kotlinx.serialization.json.Json
import app.services.Tracker

internal class SessionAPI : BaseAPI(), ISessionAPI {
    /**
     * Resolved from ServiceLocator on first access rather than at construction.
     */
    private val logger: Tracker by ServiceLocator.getLazy(Tracker::class)

    override suspend fun start(request: APIContract.Transaction.Request): Result<Unit, Error> {
        return try {
            logger.logWarning { "Starting transaction" }
            // Looks up Tracker directly instead of using the lazy logger, and logs the whole
            // request at debug level.
            ServiceLocator.get(Tracker::class).logDebug { "Start request: $request" }
            val httpResponse: HttpResponse = client.post("$host/$ROOT_ROUTE") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                contentType(ContentType.Application.Json)
                setBody(request)
            }
            logger.logDebug { "Start response: $httpResponse" }
            // Only 201 Created counts as success; even 200 OK becomes Failure("200").
            when (httpResponse.status) {
                HttpStatusCode.Created -> {
                    Success(Unit)
                }
                else -> {
                    logger.logError { "Start failed with status ${httpResponse.status}" }
                    Failure(Error(httpResponse.status.value.toString()))
                }
            }
        } catch (exception: Exception) {
            logger.logError { "Start failed: ${exception.message}" }
            // The exception message can be null, so the Error may carry no text.
            Failure(Error(exception.message))
        }
    }

    override suspend fun submit(): Result<APIContract.Transaction.Submit.Response, Error> {
        return try {
            logger.logWarning { "Submitting transaction" }
            // Sends no body, only the two headers.
            val httpResponse: HttpResponse = client.post("$host/$ROOT_ROUTE/submit") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
            }
            logger.logDebug { "Submit response: $httpResponse" }
            when (httpResponse.status) {
                HttpStatusCode.OK -> {
                    try {
                        // Reads the body as a raw String and decodes it with the default Json
                        // instance, which throws on unknown keys; any read or decode error becomes
                        // a Failure with the parser's message.
                        val json = httpResponse.body<String>()
                        Success(Json.decodeFromString<APIContract.Transaction.Submit.Response>(json))
                    } catch (e: Exception) {
                        logger.logError { "Submit response could not be read: ${e.message}" }
                        Failure(Error(e.message))
                    }
                }
                // A 401 is decoded and returned as Success like a 200, so callers must inspect the
                // response contents, not the Result, to see that the submit was unauthorized.
                HttpStatusCode.Unauthorized -> {
                    try {
                        val json = httpResponse.body<String>()
                        Success(Json.decodeFromString<APIContract.Transaction.Submit.Response>(json))
                    } catch (e: Exception) {
                        logger.logError { "Unauthorized submit response could not be read: ${e.message}" }
                        Failure(Error(e.message))
                    }
                }
                else -> {
                    // This body read sits outside the inner try, so a read failure falls through
                    // to the outer catch and yields that exception's message instead of the
                    // status.
                    val json = httpResponse.body<String>()
                    logger.logError { "Submit failed: $json" }
                    // The Failure carries only the status code as text (a 500 gives "500"); the
                    // body is only logged.
                    Failure(Error(httpResponse.status.value.toString()))
                }
            }
        } catch (exception: Exception) {
            logger.logError { "Submit failed: ${exception.message}" }
            Failure(Error(exception.message))
        }
    }

    override suspend fun decision(): Result<APIContract.Transaction.Decision.Response, Error> {
        return try {
            logger.logWarning { "Requesting transaction decision" }
            val httpResponse: HttpResponse = client.get("$host/$ROOT_ROUTE/decision") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
            }
            logger.logDebug { "Decision response: $httpResponse" }
            when (httpResponse.status) {
                HttpStatusCode.OK -> {
                    try {
                        val json = httpResponse.body<String>()
                        Success(Json.decodeFromString<APIContract.Transaction.Decision.Response>(json))
                    } catch (e: Exception) {
                        logger.logError { "Decision response could not be read: ${e.message}" }
                        Failure(Error(e.message))
                    }
                }
                // A 422 is treated like a 200: its body is decoded and returned as Success, so a
                // rejected decision still arrives as a Response.
                HttpStatusCode.UnprocessableEntity -> {
                    try {
                        val json = httpResponse.body<String>()
                        Success(Json.decodeFromString<APIContract.Transaction.Decision.Response>(json))
                    } catch (e: Exception) {
                        logger.logError { "Unprocessable decision response could not be read: ${e.message}" }
                        Failure(Error(e.message))
                    }
                }
                else -> {
                    val json = httpResponse.body<String>()
                    logger.logError { "Decision failed: $json" }
                    Failure(Error(httpResponse.status.value.toString()))
                }
            }
        } catch (exception: Exception) {
            logger.logError { "Decision failed: ${exception.message}" }
            Failure(Error(exception.message))
        }
    }


    companion object {
        /**
         * Joined after host with a slash; submit and decision append "/submit" and "/decision" to
         * it.
         */
        const val ROOT_ROUTE = "client/transactions"
    }
}
