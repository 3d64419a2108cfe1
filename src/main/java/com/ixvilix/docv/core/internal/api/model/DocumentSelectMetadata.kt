package com.ixvilix.docv.core.internal.api.model

import app.workflow.DocumentCaptureType

/**
 * The user's selected document for capture at a capture stage
 */
class DocumentSelectMetadata(type: DocumentCaptureType) : IMetadata {
    /**
     * Changing this key changes the map key that MetaDataContract.generate produces.
     */
    override val key = "user_action_document_selection"
    override val value = type.name
}
