/*
 * Wraps the step endpoints of a remote API as suspend calls that return Success or Failure instead
 * of throwing. Each call is a POST carrying an Authorization header and an Accept-Version header.
 * Every method works in two stages: the first try sends the request and returns a Failure with the
 * exception message if sending throws. The second try checks the response status, so a failure
 * while reading the body also ends as a Failure. A status other than the expected one becomes a
 * Failure whose text is only the numeric code.
 */
package com.ixvilix.docv.core.internal.api

import app.services.Tracker
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success
import app.services.ServiceLocator
import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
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

internal class StepAPI : BaseAPI(), IStepAPI {
    companion object {
        /**
         * Every endpoint extends this path below host, e.g. metadata for step "42" posts to
         * host/client/transactions/steps/42/metadata.
         */
        const val ROOT_ROUTE = "client/transactions/steps"
    }

    private val logger: Tracker by ServiceLocator.getLazy(Tracker::class)

    /**
     * Size in megabytes for the log, cut to four characters rather than rounded: 2,500,000 bytes
     * gives 2.5 and stays "2.5", while 12,345,678 bytes gives 12.345678 and becomes "12.3".
     */
    private fun ByteArray.toMb(): String =
        ("${this.size / 1e6f}").take(4)

    /**
     * Creates a step and returns the decoded response, which the server must send with status 201,
     * not 200.
     */
    override suspend fun create(request: APIContract.Step.Request): Result<APIContract.Step.Response, Error> {
        val response: HttpResponse = try {

            logger.logWarning { "Step Create Request: $request" }

            val url = "$host/${ROOT_ROUTE}"
            client.post(url) {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: Exception) {
            logger.logError { "Step Create Exception: $e" }
            // This return leaves the function from inside the try expression, so the status checks
            // below run only once a response exists.
            return Failure(Error(e.message))
        }

        return try {
            logger.logDebug { "Step Create: $response" }

            if (response.status == HttpStatusCode.Created) {
                try {
                    // The body is read as text and decoded as a separate step, so a payload that
                    // does not match the response type is logged as a decode error, apart from
                    // transport errors.
                    val body = Json.decodeFromString<APIContract.Step.Response>(response.body<String>())
                    Success(body)
                } catch (e: Exception) {
                    logger.logError { "Step Create Decode Exception: $e" }
                    Failure(Error(e.message))
                }
            } else {
                val body = response.body<String>()

                logger.logError { "Step Create Error: $body" }
                // Only the status code is kept, e.g. "400"; the error body goes no further than
                // the log.
                Failure(Error("${response.status.value}"))
            }
        } catch (e: Exception) {
            logger.logError { "Step Create Exception: $e" }
            Failure(Error(e.message))
        }
    }

    /**
     * Posts changes for an existing step to its update path; only 200 counts as success and no
     * body is read.
     */
    override suspend fun update(
        stepId: String,
        request: APIContract.Step.Update.Request
    ): Result<Unit, Error> {
        val response = try {

            logger.logWarning { "Step Update Request: $stepId $request" }

            client.post("$host/${ROOT_ROUTE}/${stepId}/update") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: Exception) {
            return Failure(Error(e.message))
        }
        return try {
            logger.logDebug { "Step Update: $response" }
            if (response.status == HttpStatusCode.OK) {
                Success(Unit)
            } else {
                logger.logError { "Step Update Error: ${response.status}" }
                Failure(Error("${response.status.value}"))
            }
        } catch (e: Exception) {
            Failure(Error(e.message))
        }
    }

    /**
     * Uploads one image for a step, sorted under the path segment of the given image type.
     */
    override suspend fun upload(
        stepId: String,
        imageType: APIContract.Step.Type,
        image: ByteArray
    ): Result<Unit, Error> {
        val response = try {
            logger.logWarning {
                "Upload Image: ${image.toMb()}mb"
            }
            // The image bytes go as a single multipart part named "body". No JSON content type is
            // set here, because the multipart content carries its own.
            val imageRequest = MultiPartFormDataContent(formData {
                append("body", image)
            })
            // The enum constant's name becomes a path segment as written, so renaming a constant
            // changes the URL it posts to.
            val url =
                "$host/${ROOT_ROUTE}/${stepId}/${imageType.name}/images"

            client.post(url) {
                setBody(imageRequest)
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
            }
        } catch (e: Exception) {
            logger.logError {
                "Image Upload Exception: $e"
            }
            return Failure(Error(e.message))
        }
        return try {
            logger.logDebug {
                "Step Image Upload: $response"
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    Success(Unit)
                }
                else -> {
                    logger.logError {
                        "Step Metadata Error: $response.status"
                    }
                    Failure(Error("${response.status.value}"))
                }
            }
        } catch (e: Exception) {
            logger.logError {
                "Image Upload Exception: $e"
            }
            Failure(Error(e.message))
        }
    }

    /**
     * Sends step metadata as JSON; like update, it checks only for 200 and ignores any response
     * body.
     */
    override suspend fun metadata(
        stepId: String,
        request: APIContract.Step.Metadata.Request
    ): Result<Unit, Error> {
        val response = try {

            logger.logWarning { "Step Metadata Request" }

            client.post("$host/${ROOT_ROUTE}/${stepId}/metadata") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: Exception) {
            logger.logError { "Step Metadata Exception: $e" }
            return Failure(Error(e.message))
        }
        return try {
            logger.logDebug { "Step Metadata: $response" }
            when (response.status) {
                HttpStatusCode.OK -> Success(Unit)
                else -> {
                    logger.logError { "Step Metadata Error: ${response.status}" }
                    Failure(Error("${response.status.value}"))
                }
            }
        } catch (e: Exception) {
            logger.logError { "Step Metadata Exception: $e" }
            Failure(Error(e.message))
        }
    }
}
