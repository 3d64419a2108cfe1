/*
 * Declares the authentication calls: license auth, token refresh, a shortcode challenge and
 * authorization-code verification. Auth and verify both yield an Auth.Response.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Result

interface IAuthAPI {
    suspend fun auth(license: String, request: APIContract.Auth.Request): Result<APIContract.Auth.Response, Error>
    suspend fun refresh(request: APIContract.Auth.Refresh.Request): Result<APIContract.Auth.Refresh.Response, Error>
    suspend fun challenge(shortcode: String): Result<APIContract.Auth.Challenge.Response, Error>
    suspend fun verify(authorizationCode: String): Result<APIContract.Auth.Response, Error>
}
