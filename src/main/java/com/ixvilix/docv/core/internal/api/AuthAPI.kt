/*
 * Posts each sign-in call to a route under client/auth on the host and turns the reply into a
 * Result. The four public calls differ only in name, route, credential and body, and each goes
 * through send. send adds the Authorization and version headers, attaches a JSON body only when
 * one is given, and logs each stage under the call's name. Transport errors, any status other than
 * 200, and bodies that fail to decode all become a Failure carrying an Error.
 */
package com.ixvilix.docv.core.internal.api

import app.services.ServiceLocator
import app.services.Tracker
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

/**
 * Sign-in calls. The licence, short code or authorization code travels as the bearer credential;
 * only 200 OK with a readable body is a Success.
 */
internal class AuthAPI : BaseAPI(), IAuthAPI {
    companion object {
        const val ROOT_ROUTE = "client/auth"
    }

    private val logger: Tracker by ServiceLocator.getLazy(Tracker::class)

    override suspend fun auth(license: String, request: APIContract.Auth.Request): Result<APIContract.Auth.Response, Error> =
        send("Auth", "$host/$ROOT_ROUTE", authorization(license), request)

    override suspend fun refresh(request: APIContract.Auth.Refresh.Request): Result<APIContract.Auth.Refresh.Response, Error> =
        send("Refresh", "$host/$ROOT_ROUTE/refresh", refresh(), request)

    override suspend fun challenge(shortcode: String): Result<APIContract.Auth.Challenge.Response, Error> =
        send<APIContract.Auth.Challenge.Response, Unit>("Challenge", "$host/$ROOT_ROUTE/challenge", authorization(shortcode), null)

    override suspend fun verify(authorizationCode: String): Result<APIContract.Auth.Response, Error> =
        send<APIContract.Auth.Response, Unit>("Verify", "$host/$ROOT_ROUTE/verify", authorization(authorizationCode), null)

    /**
     * T and R are reified so the response can be decoded to T and the request serialized from R at
     * run time, and reified type parameters require the function to be inline.
     */
    private suspend inline fun <reified T, reified R : Any> send(name: String, url: String, credential: String, request: R?): Result<T, Error> {
        val response: HttpResponse = try {
            logger.logWarning { "$name Request" }
            client.post(url) {
                headers {
                    append(HttpHeaders.Authorization, credential)
                    append(VERSION_HEADER, version)
                }
                if (request != null) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        } catch (e: Exception) {
            logger.logError { "$name Exception: $e" }
            // This return leaves send at once, so no response handling runs after a failed post.
            return Failure(Error(e.message))
        }

        return try {
            logger.logDebug { "$name Response: ${response.status}" }
            if (response.status == HttpStatusCode.OK) {
                // The body is read as text and decoded with the default Json, so a field the
                // response type lacks throws here and becomes a Failure.
                Success(Json.decodeFromString<T>(response.body<String>()))
            } else {
                logger.logError { "$name Error: ${response.status}" }
                // The message is only the status number, for example a 401 reply gives
                // Error("401").
                Failure(Error("${response.status.value}"))
            }
        } catch (e: Exception) {
            logger.logError { "$name Exception: $e" }
            Failure(Error(e.message))
        }
    }
}
