/*
 * Shared base for API clients. Each instance builds its own Ktor client with a 30 second request
 * timeout and lenient JSON, and formats bearer Authorization values.
 */
package com.ixvilix.docv.core.internal.api

import app.services.ServiceLocator
import app.services.EnvironmentStore
import app.workflow.Workflow

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

abstract class BaseAPI {
    companion object {
        const val VERSION_HEADER = "Accept-Version"
    }

    private val session by ServiceLocator.getLazy<Workflow>()
    private val envConfig = ServiceLocator.getLazy<EnvironmentStore>()

    /**
     * Reading envConfig.value here resolves the environment store when the API object is built.
     * The workflow session is only resolved on the first token call.
     */
    val host = envConfig.value.host
    val version = envConfig.value.version
    val client = HttpClient {
        install(HttpTimeout, RequestTimeoutConfig)
        install(ContentNegotiation, JsonNegotiationConfig)
    }

    fun refresh() =
        "${APIContract.Auth.GRANT.BEARER.format} ${session.refreshToken}"

    fun authorization(license: String) =
        "${APIContract.Auth.GRANT.BEARER.format} $license"

    fun authorized() =
        "${APIContract.Auth.GRANT.BEARER.format} ${session.accessToken}"
}
