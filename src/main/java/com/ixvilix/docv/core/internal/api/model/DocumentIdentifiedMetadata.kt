package com.ixvilix.docv.core.internal.api.model

import app.doctype.DocumentType

/**
 * When the document identified metadata was at a document capture stage
 *
 *
 *
 *
 * @param[type] DocumentType's recognition action when the document was identified
 */
class DocumentIdentifiedMetadata(type: DocumentType) : IMetadata {
    override val key = "recognition_action_document_identified"
    /**
     * The value is type.name, so a renamed DocumentType entry changes what this key reports.
     */
    override val value = type.name
}
