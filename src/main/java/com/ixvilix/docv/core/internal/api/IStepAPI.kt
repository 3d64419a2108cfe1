/*
 * Declares the step calls: create returns a step response, while update, image upload by type and
 * metadata each target an existing step by stepId and return Unit.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Result

interface IStepAPI {
    suspend fun create(request: APIContract.Step.Request): Result<APIContract.Step.Response, Error>
    suspend fun update(stepId: String, request: APIContract.Step.Update.Request): Result<Unit, Error>
    suspend fun upload(stepId: String, imageType: APIContract.Step.Type, image: ByteArray): Result<Unit, Error>
    suspend fun metadata(stepId: String, request: APIContract.Step.Metadata.Request): Result<Unit, Error>
}
