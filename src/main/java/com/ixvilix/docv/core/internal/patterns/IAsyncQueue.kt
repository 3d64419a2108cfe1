package com.ixvilix.docv.core.internal.patterns

import com.ixvilix.docv.core.internal.api.APIContract
import app.steps.MetadataStep
import app.steps.StepEvent

internal interface IAsyncQueue {
    fun dispatchStep(type: APIContract.Step.Type)
    fun dispatchRequest(stepEvent: StepEvent)
    fun dispatchEvent(metadataStep: MetadataStep)

    /**
     * Returns once every event dispatched so far has been handled
     */
    suspend fun awaitCompletion()
}
