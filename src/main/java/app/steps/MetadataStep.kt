package app.steps

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.IMetadata

/**
 * Metadata of a step
 */
internal data class MetadataStep(
        val type: APIContract.Step.Type,
        val metadata: Array<out IMetadata>
)
