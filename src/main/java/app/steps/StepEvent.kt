package app.steps

import com.ixvilix.docv.core.internal.api.APIContract

/**
 * Step status update payload
 */
internal data class StepEvent(val type: APIContract.Step.Type, val status: APIContract.Step.Status)
