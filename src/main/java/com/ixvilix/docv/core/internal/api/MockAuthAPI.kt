/*
 * Stands in for the auth API by answering every call with a fixed successful result and logging a
 * warning, ignoring all arguments, so auth, challenge, verify and refresh can run in any order
 * without a server.
 */
package com.ixvilix.docv.core.internal.api

import app.services.Tracker
import com.ixvilix.docv.core.internal.patterns.railway.Result
import com.ixvilix.docv.core.internal.patterns.railway.Success
import app.services.ServiceLocator

internal class MockAuthAPI : IAuthAPI {
    /**
     * Resolved from ServiceLocator on first use, so Tracker must be registered before any method
     * is called, not before construction.
     */
    private val logger: Tracker by ServiceLocator.getLazy(Tracker::class)

    override suspend fun auth(
        license: String,
        request: APIContract.Auth.Request
    ): Result<APIContract.Auth.Response, Error> {
        logger.logWarning { "Mock Request Auth" }
        return Success(APIContract.Auth.Response("accessToken", "refreshToken", "type", 1000))
    }

    override suspend fun challenge(
        shortcode: String
    ): Result<APIContract.Auth.Challenge.Response, Error> {
        logger.logWarning { "Mock Request Auth Challenge" }
        // verify accepts any code, so this value passes through unchecked.
        return Success(APIContract.Auth.Challenge.Response("authorization_code"))
    }

    override suspend fun verify(authorizationCode: String): Result<APIContract.Auth.Response, Error> {
        logger.logWarning { "Mock Request Auth Verify" }
        return Success(APIContract.Auth.Response("accessToken", "refreshToken", "type", 1000))
    }

    override suspend fun refresh(request: APIContract.Auth.Refresh.Request): Result<APIContract.Auth.Refresh.Response, Error> {
        logger.logWarning { "Mock Request Refresh" }
        return Success(APIContract.Auth.Refresh.Response("accessToken", "type", 1000))
    }
}
